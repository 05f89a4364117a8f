/*
 * Shows the downloaded launcher image with a version label and a countdown button, then opens the
 * home page when the countdown ends or when the button is tapped. One ValueAnimator drives both
 * the button text and the navigation at the end. The tap handler and onDestroy strip its listeners
 * before cancelling it, so goHome does not run twice or after the activity is gone.
 */
package com.tellenix.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.AppComponent;
import com.tellenix.global.GlobalApplication;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.AppVersionUtil;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.io.File;

public class SplashAdActivity extends TrackedActivity {

    @BindView(R.id.iv_image_splash)
    ImageView ivImageSplash;
    @BindView(R.id.tv_timer_launcher)
    TextView tvTimerLauncher;
    @BindView(R.id.iv_splash_slogo)
    ImageView ivSplashSlogo;
    @BindView(R.id.iv_splash_text)
    ImageView ivSplashText;
    @BindView(R.id.tv_splash_version)
    TextView tvSplashVersion;
    /**
     * Created in startCountdown, which onCreate calls after setting the button's click handler;
     * the handler only uses it on a later tap.
     */
    private ValueAnimator countdownAnimator;

    /**
     * The context must be an Activity: the cast used for the fade transition throws
     * ClassCastException otherwise.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashAdActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        //屏蔽
    }

    private void startCountdown() {

        // Steps the value from 5 down to 1 over 3000 ms, so the button shows each number in turn
        // within three seconds.
        countdownAnimator = ValueAnimator.ofInt(5, 1);
        countdownAnimator.setDuration(3000);
        // The natural end of the countdown is the automatic way home.
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                goHome();
            }
        });
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rebuilds the label as the current number at size 14 in white,
                // followed by the skip text.
                tvTimerLauncher.setText(TextStyler.sizeAndColorText(String.valueOf(animation.getAnimatedValue()), 14, getResources().getColor(R.color.white)).append(" 跳过"));

            }
        });
        countdownAnimator.start();
    }

    /**
     * Both exit paths end here; finishing keeps the ad off the back stack.
     */
    private void goHome() {
        AppComponent.getInstance().getPageNavigator().startHomePage(this, null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity2);
        ActivityUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);
        // Loads launcher.jpg from the app product's SD folder; SplashActivity opens this screen
        // only when a file of that name exists in its product folder.
        File file = new File(GlobalApplication.getAppProduct().getFolderInSd(), "launcher.jpg");
        Picasso.with(this).load(file).into(ivImageSplash);
        ivImageSplash.setOnClickListener(new View.OnClickListener() {//设置点击事件，防止穿透
            @Override
            public void onClick(View v) {
            }
        });
        tvSplashVersion.setText("版本  " + AppVersionUtil.getVersionName(this));
        // Placeholder text; the first animator update replaces it.
        tvTimerLauncher.setText("关闭");
        tvTimerLauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners go first because cancel() also fires onAnimationEnd, which would
                // otherwise call goHome a second time after the call below.
                countdownAnimator.removeAllListeners();
                countdownAnimator.cancel();
                goHome();
            }
        });
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached startCountdown; otherwise clearing listeners before
        // cancel keeps onAnimationEnd from opening the home page after this activity is destroyed.
        if (countdownAnimator != null) {
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }
    }
}
