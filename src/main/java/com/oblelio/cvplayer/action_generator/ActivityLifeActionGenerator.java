package com.oblelio.cvplayer.action_generator;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import com.oblelio.cvplayer.action_generator.base.BaseActionGenerator;
import com.oblelio.cvplayer.interfaces.IPlayerManagerLifeCycle;

/**
 * Forwards activity lifecycle callbacks to the shared event handler as messages 1000–1006, with
 * any payload in the Message data or obj.
 */
public class ActivityLifeActionGenerator extends BaseActionGenerator implements IPlayerManagerLifeCycle {
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // requestCode and resultCode go into a new Bundle that replaces the message data; the
        // Intent may be null and is stored as a Parcelable.
        sendMessage(1004, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                Bundle resultBundle = new Bundle();
                resultBundle.putInt("requestCode", requestCode);
                resultBundle.putInt("resultCode", resultCode);
                resultBundle.putParcelable("data", data);
                msg.setData(resultBundle);
            }
        });
    }

    @Override
    public void onBackPressed() {
        sendMessage(1003, null);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        sendMessage(1005, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // The Configuration is passed by reference in obj, not copied.
                msg.obj = newConfig;
            }
        });
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        sendMessage(1000, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // savedInstanceState becomes the message data as-is and is null on a first launch.
                msg.setData(savedInstanceState);
            }
        });

    }

    @Override
    public void onDestroy() {
        sendMessage(1006, null);
    }

    @Override
    public void onPause() {
        sendMessage(1001, null);
    }

    @Override
    public void onResume() {
        sendMessage(1002, null);
    }
}
