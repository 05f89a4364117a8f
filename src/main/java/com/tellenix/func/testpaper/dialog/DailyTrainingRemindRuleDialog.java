/*
 * Shows a non-cancelable dialog that counts down from 5 to 0, displaying the current number and
 * one rule string per step, and closes itself when the count reaches 0. onCreate loads and
 * reverses the rule array and builds the countdown animator, show() starts it and sizes the window
 * to the display, and dismiss() stops it. The animator's update listener calls showRuleAt, the
 * only place the displayed rule changes.
 */
package com.tellenix.func.testpaper.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.ui.dialog.BaseDialog;
import com.tellenix.util.PreferenceUtil;
import com.xinghengedu.escode.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 每日一练规则提醒对话框
 */

public class DailyTrainingRemindRuleDialog extends BaseDialog {

    @BindView(R.id.tv_remindrule_top)
    TextView mTvRemindruleTop;
    @BindView(R.id.tv_remindrule_bottom)
    TextView mTvRemindruleBottom;
    @BindView(R.id.checktv_remind_always)
    TextView mChecktvRemindAlways;
    /**
     * Rule strings in reverse resource order, so a countdown value n reads entry n - 1 from the
     * end of the original array.
     */
    private List<String> rules;
    private ValueAnimator countdownAnimator;

    public DailyTrainingRemindRuleDialog(Context context) {
        super(context);
    }

    /**
     * Maps a countdown value to the screen: 0 closes the dialog, and 1 to 5 show rules.get(index -
     * 1), so the list needs at least five entries. With the array [A, B, C, D, E] reversed to [E,
     * D, C, B, A], 5 shows A and 1 shows E, so the rules appear in resource order. From 2 downward
     * the remind checkbox stays visible, since nothing here hides it again.
     */
    private void showRuleAt(int index){
        switch (index){
            // Returning here keeps rules.get(-1) from running for the final value.
            case 0:
                dismiss();
                return;
            case 2:
                mChecktvRemindAlways.setVisibility(View.VISIBLE);
                break;
        }

        mTvRemindruleTop.setText(String.valueOf(index));
        mTvRemindruleBottom.setText(rules.get(index - 1));
    }

    /**
     * Cancelling after super.dismiss() stops further update callbacks, so a later value of 0
     * cannot call dismiss() again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownAnimator!=null){
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);

        setContentView(R.layout.dialog_dt_remindrule);
        ButterKnife.bind(this);

        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String[] dailyTrainingRules = getContext().getResources().getStringArray(R.array.dailyTraningRules);
        // A missing or empty array ends setup here, before the list, the checkbox listener and the
        // countdown are built.
        if (dailyTrainingRules==null || dailyTrainingRules.length==0){
            return;
        }
        // Arrays.asList is a fixed-size view of the array that still supports set, so
        // Collections.reverse can reorder it in place.
        rules = Arrays.asList(dailyTrainingRules);
        Collections.reverse(rules);

        mChecktvRemindAlways.setVisibility(View.GONE);
        mChecktvRemindAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap stores false under the key DailyTraningRemindRulesAlways and hides the
                // checkbox, and the countdown keeps running.
                PreferenceUtil.putBoolean("DailyTraningRemindRulesAlways", false);
                mChecktvRemindAlways.setVisibility(View.GONE);
            }
        });

        // Counts from 5 down to 0 over 10000 ms after a 500 ms delay, about two seconds per value
        // on average, though the default accelerate-decelerate interpolator makes the middle
        // values pass faster. IntEvaluator truncates, so at fraction 0.1 the value is 5 - 0.5 =
        // 4.5, shown as 4, and 0 is reached only at the end.
        countdownAnimator = ValueAnimator.ofInt(5, 0);
        countdownAnimator.setStartDelay(500);
        countdownAnimator.setDuration(Math.round(2*5 * 1000));
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Updates arrive every frame with repeated values, and showRuleAt only resets the
                // same texts until the value changes.
                int remainSecond = (Integer) animator.getAnimatedValue();
                showRuleAt(remainSecond);
            }
        });



        // Shows rule 5 at once so it stays on screen through the start delay and the first
        // animated step.
        showRuleAt(5);
    }

    @Override
    public void show() {
        // super.show() runs first because Dialog calls onCreate on the first show, and onCreate is
        // where countdownAnimator is created.
        super.show();
        countdownAnimator.start();
        // Width and height come from the display and are written back after show(), so the window
        // covers the whole screen.
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        //取得窗口属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //窗口的宽度
        params.width   = d.getWidth();
        //窗口高度
        params.height  = d.getHeight();

        getWindow().setAttributes(params);
    }
}
