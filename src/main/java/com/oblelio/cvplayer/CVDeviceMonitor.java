/*
 * Watches device state for the player and passes it on as calls to a DeviceActionGenerator.
 * onCreate must run first: it gets the AudioManager from the context that IObtainContext supplies,
 * schedules a single volume check on the main thread ten seconds later, and registers a broadcast
 * receiver for screen and audio-output changes. onDestroy undoes both steps by unregistering the
 * receiver and dropping any pending check.
 */
package com.oblelio.cvplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oblelio.cvplayer.action_generator.DeviceActionGenerator;
import com.oblelio.cvplayer.interfaces.ILifeAble;
import com.oblelio.cvplayer.interfaces.IObtainContext;
import com.oblelio.cvplayer.util.PlayerToastUtil;

public class CVDeviceMonitor implements ILifeAble {
    public static final String TAG = "CvDeviceMonitor";
    private final IObtainContext mIObtainContext;
    private boolean mNoticeVoiceEventEnable;
    private AudioManager mAudioManager;
    private DeviceActionGenerator mDeviceActionGenerator = new DeviceActionGenerator();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public CVDeviceMonitor(IObtainContext IObtainContext) {
        mIObtainContext = IObtainContext;
    }

    @Override
    public void onCreate() {
        mAudioManager = (AudioManager) mIObtainContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The flag is read only when this runs, 10000 ms after onCreate, so
        // setNoticeVoiceEventEnable must be called before then to have any effect.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNoticeVoiceEventEnable) {
                    int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Warns when music volume is below a fifth of its maximum. With a maximum of
                    // 15, a level of 2 gives 0.13 and shows the toast, while a level of 3 gives
                    // exactly 0.2 and does not. A zero maximum skips the check.
                    if (streamMaxVolume != 0 && streamVolume * 1.0f / streamMaxVolume < 0.2f) {
                        // 提示要瞄声音
                        PlayerToastUtil.showToast(mIObtainContext.getContext(), R.string.cv_please_increase_the_volume);
                    }
                    Log.d(TAG, "streamVolume:" + streamVolume + ",streamMaxVolume" + streamMaxVolume);
                }
            }
        }, 10000);

        IntentFilter filter = new IntentFilter();
        filter.addAction("alarm_alert");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case Intent.ACTION_SCREEN_OFF:
                        mDeviceActionGenerator.onScreenLock();
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        mDeviceActionGenerator.onScreenUnlock();
                        break;
                    // This broadcast arrives when audio output is about to switch away from
                    // headphones, so the toast and the earphone-disconnect action fire on unplug.
                    case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                        PlayerToastUtil.showToast(context, "耳机拔出");
                        mDeviceActionGenerator.onEarphonesDisconnected();
                        break;
                }
            }
        };

        mIObtainContext.getContext().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (null != mReceiver) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Catching it and then clearing the field lets onDestroy run more than
            // once.
            try {
                mIObtainContext.getContext().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mReceiver = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    private BroadcastReceiver mReceiver = null;

    public void setNoticeVoiceEventEnable(boolean enable) {
        mNoticeVoiceEventEnable = enable;
    }
}
