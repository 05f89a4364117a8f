package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.AppComponent;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.AppRuntimeRecorder;
import com.tellenix.net.CheckResourceTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.io.File;
import java.util.Calendar;

import org.apache.commons.lang3.Validate;

public class SplashActivity extends TrackedActivity implements CheckResourceTask.CheckResourceListener {
    private static final String TAG = "SplashActivity";
    private TextView statusView;

    private void initViews() {
        statusView = (TextView) findViewById(R.id.tv_status);
        // Keeps the screen on while this view is shown, which may span the whole resource check.
        statusView.setKeepScreenOn(true);
        TextView tvCopyRight = (TextView) findViewById(R.id.tv_copyright);
        String copyRightText = String.format(getString(R.string.copyrighteverstarcorp), Calendar.getInstance().get(Calendar.YEAR));
        tvCopyRight.setText(copyRightText);
        ImageView iv_image_splash = (ImageView) findViewById(R.id.iv_image_splash);
        iv_image_splash.setOnClickListener(new View.OnClickListener() {//设置点击事件，防止穿透
            @Override
            public void onClick(View v) {
            }
        });
        Picasso.with(this).load(R.drawable.app_start_half).into(iv_image_splash);
    }

    /**
     * Opens the splash with the given Uri attached as the intent's data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    private AppComponent appComponent;

    @Override
    public void onProgress(CharSequence progress) {
        statusView.setText(progress);
    }

    @Override
    public void onResult(boolean success) {
        // The next page is chosen only from first-launch state and whether launcher.jpg exists in
        // the current product's folder, whatever the value of success.
        String folderInSd = AppProductManager.getInstance(getApplicationContext()).getCurrentAppProduct2().getFolderInSd();
        File file = new File(folderInSd, "launcher.jpg");
        // Order matters: the first launch after install always goes to the guide, even if a
        // launcher image exists; later launches show the ad when the image is present and go
        // straight home when it is not.
        if (AppRuntimeRecorder.getInstance(this).isFirstLaunchSinceInstalled()) {
            GuideActivity.start(this);
        } else {
            if (file.exists()) {
                SplashAdActivity.start(this);
            } else {
                appComponent.getPageNavigator().startHomePage(this, null);
            }
        }
        // Finishing here takes the splash off the back stack, so pressing back on the next page
        // does not return to it.
        finish();
    }

    @Override
    public void onBackPressed() {
        //屏蔽掉，这样用户就无法点击返回键了
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈的根Activity时直接结束
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // The application context must hand out the AppComponent through getSystemService under
        // the class name; Validate.notNull throws a NullPointerException when it does not,
        // stopping before any view is set.
        appComponent = (AppComponent) getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        setContentView(R.layout.splash_activity);
        ActivityUtils.setTransparentStatusBar(this);
        initViews();
        recordAppStartTime();
        // Started last, so onProgress and onResult find statusView and appComponent already set.
        new CheckResourceTask(this, this).startWork();
    }
}
