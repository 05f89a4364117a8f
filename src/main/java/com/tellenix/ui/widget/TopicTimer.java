/*
 * Chronometer that keeps its elapsed time in recordingTime so it can pause and resume without
 * losing the count. Each tick recomputes that time from the base and passes it to the
 * TickListener. resume moves the base back by the recorded time. A tap opens a pause dialog that
 * resumes the timer when dismissed. Losing window focus pauses the timer until focus returns, and
 * PauseObserver hears each pause, resume and reset.
 */
package com.tellenix.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.TextView;

import com.tellenix.util.AnimationHelper;
import com.xinghengedu.escode.R;

public class TopicTimer extends Chronometer {
    /**
     * Milliseconds counted so far, as of the last tick or pause.
     */
    private long recordingTime = 0L;
    private TickListener tickListener;
    /**
     * Acts as a paused-by-focus-loss flag: onWindowFocusChanged sets it when focus goes away and
     * resumes the timer only while it is set.
     */
    private boolean pausable;
    private PauseObserver pauseObserver;
    private AlertDialog pauseDialog;
    private long lastTapTime;
    /**
     * True from resume until pause; pause reads it to decide whether to recompute recordingTime.
     */
    private boolean running;

    public TopicTimer(Context context) {
        this(context, null);
    }

    public TopicTimer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners();
    }

    private void setupListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVisibility() == VISIBLE) {
                    showPauseDialog();
                }
            }
        });
        setOnChronometerTickListener(new OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                recordingTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (tickListener != null) {
                    tickListener.onTick(recordingTime);
                }
            }

        });

    }

    public TopicTimer setPausable(boolean pausable) {
        this.pausable = pausable;
        return this;
    }

    /**
     * 继续
     */
    public void resume() {
        // While the pause dialog is showing the timer stays paused, even if a focus change asks
        // for a resume; closing the dialog resumes it.
        if (pauseDialog != null && pauseDialog.isShowing()) {
            return;
        }
        // Moving the base back keeps the count going: with 65000 ms recorded, the base lands 65 s
        // in the past and the display continues from 01:05.
        this.setBase(SystemClock.elapsedRealtime() - recordingTime);
        this.start();
        running = true;
        if (pauseObserver != null) {
            pauseObserver.onResume();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        this.stop();
        // Measured after stop(), so it also counts the part of a second that has not ticked yet. A
        // timer that is already stopped keeps the time it recorded.
        if (running) {
            recordingTime = SystemClock.elapsedRealtime() - this.getBase();
        }
        running = false;
        if (pauseObserver != null) {
            pauseObserver.onPause();
        }
    }

    /**
     * 重置计时
     */
    public void reset() {
        recordingTime = 0;
        // The timer is neither stopped nor started here: if running, it counts on from zero, and
        // if stopped, the next resume starts from zero.
        this.setBase(SystemClock.elapsedRealtime());
        if (pauseObserver != null) {
            pauseObserver.onReset();
        }
    }

    public boolean isPausable() {
        return pausable;
    }

    /**
     * 展示暂停的时候阴影层
     */
    public void showPauseDialog() {
        // Pausing first freezes the time that is copied into the dialog below.
        pause();
        // show() builds and displays an empty dialog, and its window content is then replaced by
        // the pause layout on a transparent background.
        pauseDialog = new AlertDialog.Builder(getContext()).show();
        // Touches outside the dialog don't close it, but the back key still cancels it, which also
        // triggers the resume below.
        pauseDialog.setCanceledOnTouchOutside(false);
        Window window = pauseDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_timer_pause);
        TextView tvTime = (TextView) window.findViewById(R.id.tv_time);
        tvTime.setText(this.getText());
        AlphaAnimation alphaAnimation = AnimationHelper.createBlinkAnimation();
        alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        tvTime.startAnimation(alphaAnimation);
        pauseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                resume();
            }
        });
        // a double tap on the dialog closes it
        pauseDialog.getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Two touch-downs less than 800 ms apart close the dialog. Taps at 1000 and 1500
                // ms are 500 ms apart, so the dialog closes. Taps at 1000 and 2000 ms are 1000 ms
                // apart, so the second tap starts a new window.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (lastTapTime == 0) {
                        lastTapTime = System.currentTimeMillis();
                    } else if (pauseDialog != null && System.currentTimeMillis() - lastTapTime < 800) {
                        pauseDialog.dismiss();
                        pauseDialog = null;
                    } else {
                        lastTapTime = System.currentTimeMillis();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取已经计时的时间
     */
    public long getRecordingTime() {
        // Updated only on ticks and pauses, so while the timer runs this can lag the display by up
        // to a second.
        return recordingTime;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus pauses the timer and sets the flag, and regaining focus with the flag set
        // resumes the timer and clears it. Any other call, including focus gained with the flag
        // clear, pauses the timer and sets the flag.
        if (hasWindowFocus && isPausable()) {//重新获得焦点
            resume();
            setPausable(false);
        } else {
            pause();
            setPausable(true);
        }
    }

    public void setPauseOrStartObserve(PauseObserver pauseObserver) {
        this.pauseObserver = pauseObserver;
    }

    public void setRecordingTime(long recordingTime) {
        // Takes effect at the next resume, which builds the base from it; a running timer
        // overwrites it on its next tick.
        this.recordingTime = recordingTime;
    }

    public void setTimerRunningListener(TickListener timerListener) {
        this.tickListener = timerListener;
    }

    public interface PauseObserver {
        void onPause();

        void onResume();

        void onReset();
    }

    public interface TickListener {
        void onTick(long recordingTime);
    }
}
