/*
 * Bottom bar for a purchase page that reuses the parent class's layout and buy handling and adds a
 * consult button. bindOrder passes the order to the parent's setData. It then wires the chat
 * button to open the customer service dialog and to report the dialog's show and dismiss to an
 * optional FunctionListener. The view's context must be a FragmentActivity, because the dialog is
 * shown through that activity's support fragment manager.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.func.shop.order.OrderDoorBell;
import com.tellenix.page.course.shop.CourseShoppingBottomView;
import com.tellenix.ui.dialog.ChatWithServiceDialog;
import com.xinghengedu.escode.R;

/**
 * 购买页底部的 咨询、收藏、购买 栏。购买同 {@link CourseShoppingBottomView}；咨询打开客服对话框，
 * 对话框的显示和关闭通知 {@link FunctionListener}。
 */
public class ShoppingBottomFunctionView extends CourseShoppingBottomView {

    /**
     * Callbacks for the consult dialog's lifetime.
     */
    public interface FunctionListener {
        void onDialogShow();

        void onDialogDismiss();

        void onDialogCancel();
    }

    /**
     * May be null, or may be set after binding. Each callback reads this field at the moment it
     * fires, so a later setter still takes effect.
     */
    private FunctionListener functionListener;

    public ShoppingBottomFunctionView(Context context) {
        this(context, null);
    }

    public ShoppingBottomFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingBottomFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 布局已由父类加入，这里绑定父类的按钮
        ButterKnife.bind(this);
    }

    public void setFunctionListener(FunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * @param enabled false 时购买按钮变暗，点击只提示先咨询
     */
    public void bindOrder(@NonNull OrderDoorBell orderDoorBell, boolean enabled) {
        setData(orderDoorBell, enabled);
        findViewById(R.id.tv_chat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException when the view's context is not a
                // FragmentActivity.
                ChatWithServiceDialog.createDefault()
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (functionListener != null) {
                                    functionListener.onDialogDismiss();
                                }
                            }
                        })
                        .showDialog(((FragmentActivity) getContext()).getSupportFragmentManager());
                // onDialogShow is sent after showDialog returns, and the dismiss listener is
                // attached before that point.
                if (functionListener != null) {
                    functionListener.onDialogShow();
                }
            }
        });
    }

    /**
     * Delegates to bindOrder with the same arguments.
     */
    public void bindOrderDoorBell(@NonNull OrderDoorBell orderDoorBell, boolean enabled) {
        bindOrder(orderDoorBell, enabled);
    }

    /**
     * Looks up the buy button by id on each call. The cast fails if that view is not a TextView.
     */
    public TextView getTVBuy() {
        return (TextView) findViewById(R.id.btn_buy);
    }
}
