/*
 * One stage page of the power-up pager. The constructors inflate the stage layout into this
 * FrameLayout and bind its child views. bindStageInfo fills the views and places the platform once
 * the view has a width, and setEnabled switches the background between two fixed colors.
 */
package com.tellenix.xingtiku_topic.pwerup;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tellenix.contract.util.ToastUtil;
import com.tellenix.xingtiku_topic.R;
import com.tellenix.xingtiku_topic.R2;
import com.tellenix.xingtiku_topic.pwerup.view.PowerUpBackgroundView;

import java.util.Random;

public class PowerUpStageView extends FrameLayout {

    @BindView(R2.id.background)
    PowerUpBackgroundView mBackground;
    @BindView(R2.id.iv_vip)
    ImageView mIvVip;
    @BindView(R2.id.tv_stage_name)
    TextView mTvStageName;
    @BindView(R2.id.tv_stage_desc)
    TextView mTvStageDesc;
    @BindView(R2.id.tv_stage_pass_count)
    TextView mTvStagePassCount;
    @BindView(R2.id.tv_stage_slogan)
    TextView mTvStageSlogan;
    @BindView(R2.id.button)
    QMUIRoundButton mButton;

    public PowerUpStageView(@NonNull Context context) {
        this(context, null);
    }

    public PowerUpStageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerUpStageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.topic_powerup_state, this);
        // Binding must come after inflate, because it looks up the children that inflate just
        // added.
        ButterKnife.bind(this);
    }


    public void bindStageInfo() {
        // Posting defers the work to a later turn of the UI thread's queue. That way getWidth() is
        // read after the view has had a chance to be laid out, rather than while it may still be
        // 0.
        post(new Runnable() {
            @Override
            public void run() {
                // 55 dp converted to pixels for the current screen; at a density of 2.0 this is
                // 110.
                final int mPlatformWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
                // The start is set first, as the width's bounds check adds the new width to it.
                // For example, a width of 1080 with a platform of 110 gives 1080 - 110 - 95 = 875.
                mBackground.setPlatformStartX(getWidth() - mPlatformWidth - 95);
                mBackground.setPlatformWidth(mPlatformWidth);
                // The height is passed as a raw 45, not converted from dp like the width.
                mBackground.setPlatformHeight(45);

                // The VIP icon is shown or hidden at random on each bind.
                mIvVip.setVisibility(new Random().nextBoolean() ? View.VISIBLE : View.GONE);
                mTvStageName.setText("第一阶段");
                mTvStageDesc.setText("基础夯实");
                mTvStagePassCount.setText("99人通过");
                mTvStageSlogan.setText("80%专业基础知识考点，考前必需通过阶段");
            }
        });

        // The button setup runs at once, outside the posted block, because it does not need the
        // view's size.
        mButton.setChangeAlphaWhenPress(true);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(v.getContext(), "继续比赛");
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the background's color follows the flag.
        if (enabled) {
            mBackground.setBackgroundColor(Color.parseColor("#385843"));
        } else {
            mBackground.setBackgroundColor(Color.parseColor("#cdcdcd"));
        }
    }
}
