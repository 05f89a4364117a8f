/*
 * Bottom bar for a course page with chat, collection and buy views. The constructors inflate its
 * layout into this LinearLayout, and setData wires the buy button to open the order screen for an
 * OrderDoorBell once the user is logged in, or to show a toast when buying is disabled.
 */
package com.tellenix.page.course.shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.func.shop.order.OrderDoorBell;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

/**
 * 课程 购买、 聊天、收藏
 */
public class CourseShoppingBottomView extends LinearLayout {
    /**
     * These three fields are filled by CourseShoppingBottomView_ViewBinding and must be bound
     * before setData is called.
     */
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.btn_buy)
    QMUIRoundButton mBtnBuy;

    public CourseShoppingBottomView(Context context) {
        this(context, null);
    }

    public CourseShoppingBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseShoppingBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this view.
        View.inflate(context, R.layout.course_shop_bottom_view, this);
    }

    public void setData(@NonNull final OrderDoorBell orderDoorBell, final boolean enabled) {
        Validate.notNull(orderDoorBell);
        // A disabled button is only dimmed to 60% opacity and stays clickable, so the click still
        // reaches the enabled check below.
        mBtnBuy.setAlpha(enabled ? 1.0f : 0.6f);
        mTvChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBtnBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order or toast step runs inside the runnable handed to runWhenLoggedIn, so
                // nothing happens here until the login check allows it.
                Login2Activity.runWhenLoggedIn(CourseShoppingBottomView.this.getContext(), new Runnable() {
                    @Override
                    public void run() {
                        if (enabled) {
                            OrderActivity.startOrder(getContext(), orderDoorBell);
                        } else {
                            ToastHelper.showToastLength(getResources().getString(R.string.pleaseConsultBeforeBuy), true);
                        }
                    }
                });
            }
        });
    }

    public interface OnBottomActionListener {
        void onChatClick();

        void onCollectionClick();

        void onBuyClick();
    }
}
