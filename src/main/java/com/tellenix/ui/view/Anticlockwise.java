/*
 * Counts down on a main-looper Handler. start() records the remaining time and a clock reading,
 * and each tick recomputes the remainder from elapsed real time instead of subtracting a second.
 * stop() keeps the remainder, so a later start() resumes from it.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时文字，显示剩余的 分:秒（一小时以上为 时:分:秒）。每过一秒回调 onTick，到 0 时回调 onTimeUp 并停止。
 */
public class Anticlockwise extends AppCompatTextView {

    public interface TimeListener {
        void onTimeUp();

        /**
         * @param remainMills 剩余毫秒数
         */
        void onTick(long remainMills);
    }

    private long remainTime;
    /**
     * 本次开始计时时的剩余时间和开始时刻
     */
    private long remainAtStart;
    private long startedAt;
    private boolean running;
    private TimeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Rounds elapsed time to the nearest second, so a tick that runs slightly early or
            // late still counts whole seconds: with 65000 ms at start and 1003 ms elapsed,
            // (1003+500)/1000 = 1, leaving 64000.
            long elapsedSeconds = (SystemClock.elapsedRealtime() - startedAt + 500) / 1000;
            remainTime = Math.max(0, remainAtStart - elapsedSeconds * 1000);
            showRemainTime();
            if (listener != null) {
                listener.onTick(remainTime);
            }
            // stop() runs before onTimeUp, so running is already false if the listener calls
            // start() again.
            if (remainTime == 0) {
                stop();
                if (listener != null) {
                    listener.onTimeUp();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Anticlockwise(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRemainTime(long remainMills) {
        // Negative input is clamped to 0. While the timer runs, the next tick recomputes from
        // remainAtStart, so stop() and start() are needed to make a new value take effect.
        remainTime = Math.max(0, remainMills);
        showRemainTime();
    }

    public void setOnTimeAntiRunningListener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        remainAtStart = remainTime;
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, 1000);
    }

    /**
     * 暂停，剩余时间保持，可再 start
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * 停止并不再回调
     */
    public void release() {
        stop();
        listener = null;
    }

    private void showRemainTime() {
        // Rounds up to whole seconds: 64001 ms shows 01:05, while 3725000 ms is 3725 s, one full
        // hour, and shows 01:02:05.
        long seconds = (remainTime + 999) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60));
        } else {
            setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }
}
