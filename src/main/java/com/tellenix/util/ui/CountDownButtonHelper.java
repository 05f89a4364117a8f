/*
 * Drives a countdown on a TextView. Construction builds the timer, startCountDown disables and
 * dims the view, each tick shows the remaining seconds, and finishing restores the view and its
 * text and then notifies the optional listener. stopCountDown runs the same finish steps
 * immediately, so the listener also fires on a manual stop.
 */
package com.tellenix.util.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.tellenix.util.LogUtil;

public class CountDownButtonHelper {

    private CountDownTimer timer;

    private OnCountdownFinishListener listener;
    public interface OnCountdownFinishListener{
        void onFinish();
    }

    public CountDownButtonHelper( final TextView button, final String text, int time, int interval) {

        this.button=button;

        // With time 60 and interval 1, the timer runs 60000 ms and ticks every 990 ms; the +15 in
        // onTick turns a remainder such as 58990 ms into 59005, so 59 is shown instead of 58.
        timer=new CountDownTimer(time*1000,interval*1000-10) {
            public void onTick(long millisUntilFinished) {
                button.setText(text+"("+(millisUntilFinished+15)/1000+"秒)");
                LogUtil.logDebug("CountDownButtonHelper","time = "+millisUntilFinished+" text = "+(millisUntilFinished+15)/1000);
            }

            public void onFinish() {
                button.setEnabled(true);
                button.setAlpha(1.0f);
                button.setText(text);
                if(listener!=null){
                    listener.onFinish();
                }
            }
        };
    }

    public void startCountDown(){

        button.setEnabled(false);
        button.setAlpha(0.3f);

        timer.start();

    }


    private TextView button;

    public void setOnFinishListener(OnCountdownFinishListener listener){
        this.listener=listener;
    }

    public void stopCountDown() {
        button.setEnabled(true);
        // Calling onFinish directly restores the view and notifies the listener synchronously;
        // cancel then stops any further ticks.
        timer.onFinish();
        timer.cancel();
    }
}
