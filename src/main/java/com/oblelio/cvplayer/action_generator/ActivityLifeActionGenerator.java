/*
 * Forwards the host activity's lifecycle callbacks to the shared event handler as messages, so the
 * player logic reacts to them on the handler's thread instead of inside the activity. Each
 * callback maps to one ActivityActionType code. Callbacks that carry arguments pack them into the
 * message before it is posted, and the others post the bare code. Messages are queued in the order
 * the callbacks arrive.
 */
package com.oblelio.cvplayer.action_generator;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import com.oblelio.cvplayer.action_generator.base.BaseActionGenerator;
import com.oblelio.cvplayer.constant.ActionTypeConstant;
import com.oblelio.cvplayer.interfaces.IPlayerManagerLifeCycle;

public class ActivityLifeActionGenerator extends BaseActionGenerator implements IPlayerManagerLifeCycle {
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        sendMessage(ActionTypeConstant.ActivityActionType.ON_ACTIVITY_RESULT, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // A new Bundle holds all three arguments under the keys requestCode, resultCode
                // and data, so receivers read them from getData() and not from arg1 or arg2.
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
        sendMessage(ActionTypeConstant.ActivityActionType.ON_BACK_PRESS, null);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        sendMessage(ActionTypeConstant.ActivityActionType.ON_CONFIGURATION_CHANGED, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // The Configuration travels as the message object, not in the Bundle.
                msg.obj = newConfig;
            }
        });
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        sendMessage(ActionTypeConstant.ActivityActionType.ON_CREATE, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // savedInstanceState may be null here; in that case Message.getData() lazily gives
                // the receiver an empty Bundle.
                msg.setData(savedInstanceState);
            }
        });

    }

    @Override
    public void onDestroy() {
        sendMessage(ActionTypeConstant.ActivityActionType.ON_DESTROY, null);
    }

    @Override
    public void onPause() {
        sendMessage(ActionTypeConstant.ActivityActionType.ON_PAUSE, null);
    }

    @Override
    public void onResume() {
        sendMessage(ActionTypeConstant.ActivityActionType.ON_RESUME, null);
    }
}
