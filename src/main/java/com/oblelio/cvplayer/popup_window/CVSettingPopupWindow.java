/*
 * Full-screen settings popup with a network-test row and two toggle rows, auto play next and
 * hardware decoding. Each toggle is backed by a boolean in the player's shared preferences. Each
 * switch starts from the stored value. A row tap reads the stored value again, flips it, updates
 * the switch, saves it and shows a toast naming the option and its new state. The
 * hardware-decoding toggle also dismisses the popup and passes the new value to the player as an
 * option.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.action_generator.PlayerViewActionGenerator;
import com.oblelio.cvplayer.constant.PlayerConfigConstant;
import com.oblelio.cvplayer.interfaces.IPlayerController;
import com.oblelio.cvplayer.util.PlayerToastUtil;
import com.oblelio.cvplayer.util.PlayerUtil;

public class CVSettingPopupWindow extends CVAbstractPopupWindow {

    private OnSettingClickListener mOnSettingClickListener;

    public CVSettingPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.cv_popup_window_setting);
        // The touch_able area dismisses the popup. The network-test row below only notifies the
        // listener and leaves the popup open.
        findViewById(R.id.touch_able).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.rl_text_online_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSettingClickListener != null) {
                    mOnSettingClickListener.onNetTestClick();
                }
            }
        });
        /*自动播放*/
        final View viewAutoNextEnable = findViewById(R.id.rl_auto_next_enable);
        // Rows are found by tag: the switch is tagged switch and the label is tagged option (read
        // by toastIsOpen).
        final SwitchCompat switchAutoNextEnable = (SwitchCompat) viewAutoNextEnable.findViewWithTag("switch");
        /*初始状态*/
        switchAutoNextEnable.setChecked(
                PlayerUtil.getSharedPreferences(getContext()).getBoolean("autoPlayNext", true)
        );
        viewAutoNextEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the stored value rather than the switch state, using the same
                // default of true as the initial check. For example, the first tap with no key
                // stored saves false.
                boolean currentEnable = PlayerUtil.getSharedPreferences(getContext()).getBoolean("autoPlayNext", true);
                boolean autoNextEnableUpdate = !currentEnable;
                switchAutoNextEnable.setChecked(autoNextEnableUpdate);
                PlayerUtil.getSharedPreferences(getContext()).edit().putBoolean("autoPlayNext", autoNextEnableUpdate).apply();
                toastIsOpen(viewAutoNextEnable, autoNextEnableUpdate);
            }
        });
        /*硬解码*/
        final View viewHardDecode = findViewById(R.id.rl_hard_decode);
        final SwitchCompat switchHardDecode = (SwitchCompat) viewHardDecode.findViewWithTag("switch");
        switchHardDecode.setChecked(
                PlayerUtil.getSharedPreferences(getContext()).getBoolean("hardDecode", PlayerConfigConstant.getHardDecodeEnableDefault())
        );
        viewHardDecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default comes from PlayerConfigConstant, matching the initial switch state,
                // so the first tap stores its opposite.
                boolean hardDecodeEnable = PlayerUtil.getSharedPreferences(getContext()).getBoolean("hardDecode", PlayerConfigConstant.getHardDecodeEnableDefault());
                boolean hardDecodeEnableUpdate = !hardDecodeEnable;
                switchHardDecode.setChecked(hardDecodeEnableUpdate);
                PlayerUtil.getSharedPreferences(getContext()).edit().putBoolean("hardDecode", hardDecodeEnableUpdate).apply();
                toastIsOpen(viewHardDecode, hardDecodeEnableUpdate);
                dismiss();
                // Runs after dismiss. A new action generator instance sends the option each time.
                new PlayerViewActionGenerator().setPlayerOption(IPlayerController.OPTION_HARD_DECODEC, hardDecodeEnableUpdate);
            }
        });
    }

    private void toastIsOpen(View view, boolean isOpen) {
        String optionName;
        // Without a tagged label, the toast holds only the open or close string.
        TextView tv = (TextView) view.findViewWithTag("option");
        if (tv != null) {
            optionName = tv.getText().toString();
        } else {
            optionName = "";
        }
        PlayerToastUtil.showToast(getContext(), optionName + getContext().getString(isOpen ? R.string.cv_open : R.string.cv_close));
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CVSettingPopupWindow setOnSettingClickListener(OnSettingClickListener onSettingClickListener) {
        mOnSettingClickListener = onSettingClickListener;
        return this;
    }


    public interface OnSettingClickListener {
        void onNetTestClick();
    }
}
