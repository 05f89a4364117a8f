/*
 * Welcome screen shown before login or registration: its two rows hand off to the login or
 * register page through the app's page navigator and then close this screen.
 */
package com.tellenix.page.welcome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.tellenix.contract.AppComponent;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

/**
 * ARouter registers this activity under this path, so other code can open it by path.
 */
@Route(path = "/basic_function/welcome",
        name = "登录注册欢迎页面"
)
public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setTransparentStatusBar(this);
        setContentView(R.layout.basic_wecome_activity);
        // The app component is fetched as a named system service of the application context;
        // Validate.notNull throws if it is not provided.
        final AppComponent appComponent = (AppComponent) getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        ((QMUIAlphaTextView) findViewById(R.id.tv_login)).setChangeAlphaWhenPress(true);
        ((QMUIAlphaTextView) findViewById(R.id.tv_register)).setChangeAlphaWhenPress(true);
        findViewById(R.id.ll_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appComponent.getPageNavigator().start_login(WelcomeActivity.this);
                // Finishing after navigation removes the welcome screen from the back stack.
                finish();
            }
        });
        findViewById(R.id.ll_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appComponent.getPageNavigator().startRegister(WelcomeActivity.this);
                finish();
            }
        });
    }

    /**
     * The only way out is through one of the two rows.
     */
    @Override
    public void onBackPressed() {
        //禁用返回按钮
    }
}
