/*
 * Receives an incoming link, launches the splash screen, decrypts the link's query data with
 * MobLinkUtil and passes the result to the app's page navigator, then closes itself; the
 * SceneRestorable callback only logs the scene.
 */
package com.tellenix.func.link;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tellenix.contract.AppComponent;
import com.tellenix.ui.activity.SplashActivity;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.LogUtil;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

public class BridgeActivity extends TrackedActivity implements SceneRestorable {
    public static final String TAG = "BridgeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app component is looked up by class name through the application context;
        // Validate.notNull throws before any window setup if it is missing.
        AppComponent appComponent = ((AppComponent) getApplicationContext().getSystemService(AppComponent.class.getName()));
        Validate.notNull(appComponent);

        // The transparent background is set before super.onCreate so the short-lived bridge window
        // is not visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge);
        SplashActivity.startWithUri(this, null);
        Intent intentData = this.getIntent();
        Uri uri = intentData.getData();
        LogUtil.logInfo(TAG, uri);
        // A null result means the link could not be decrypted or parsed, so a toast is shown
        // instead of navigating; the activity finishes in both cases.
        Uri decryptedUri = MobLinkUtil.decryptUri(uri);
        if (decryptedUri != null) {
            appComponent.getPageNavigator().start(this, decryptedUri.toString());
        } else {
            Toast.makeText(this, "Bridge解析参数失败", Toast.LENGTH_SHORT).show();
        }
        finish();

    }

    @Override
    public void onReturnSceneData(Scene scene) {
        LogUtil.logDebug(TAG, scene.toString());
    }
}
