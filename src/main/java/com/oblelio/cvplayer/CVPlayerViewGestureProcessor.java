/*
 * Turns touch gestures on the player into volume, screen brightness and seek changes, and passes
 * single and double taps on to a callback. Each drag is classified once, on its first scroll past
 * the touch slop, by ensureActionType, which also records the starting volume or brightness. Later
 * scrolls reuse that action, and processScroll adds the total displacement from the touch-down
 * point to that fixed base. onActionUp or onActionCancel tells the matching indicator the gesture
 * has ended and resets the action to None, so the next touch is classified afresh. The public
 * constructor lets one PlayerGestureView fill every indicator, callback and size role.
 */
package com.oblelio.cvplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.oblelio.cvplayer.imples.AbstractPlayerViewGestureListener;
import com.oblelio.cvplayer.util.PlayerLog;

/**
 * 智能监听手势事件
 */


public class CVPlayerViewGestureProcessor extends AbstractPlayerViewGestureListener {
    public static final String TAG = CVPlayerViewGestureProcessor.class.getSimpleName();

    /*
    * 当前手势执行的动作
    * */
    private GestureAction mGestureAction = GestureAction.None;

    private final BrightnessChangeIndicatorView mBrightnessChangeIndicatorView;
    private final Context mContext;
    private final OnSampleGestureCallBack mOnSampleGestureCallBack;
    private final SeekIndicatorView mSeekIndicatorView;
    private final VolumeAdjustIndicatorView mVolumeAdjustIndicatorView;
    /**
     * Distance in pixels, scaled for screen density, that the finger must move from touch-down on
     * at least one axis before a scroll starts an action.
     */
    private final int mScaledTouchSlop;
    private final AudioManager mAudioManager;
    /**
     * Highest index of the music stream, read once in the constructor; onVolumeSlide clamps every
     * new index to 0..mMaxVolume.
     */
    private final int mMaxVolume;
    /**
     * Music volume index captured when a volume drag starts, and -1 before the first one. Every
     * slide is offset from this value, not from the last volume set.
     */
    private int mVolume = -1;
    /**
     * Window brightness captured when a brightness drag starts, at least 0.01, and the base for
     * onBrightnessSlide; -1 before the first one.
     */
    private float mBrightness = -1;
    private final SeekCalculator mSeekCalculator;
    private final ViewConfigCallBack mViewConfigCallBack;
    /**
     * Last result from the seek calculator, handed to onGSFinishSeek on release; it may be null,
     * as the calculator allows.
     */
    private SeekInfo mSeekInfo;
    private boolean mScrollEnable = true;
    private boolean mDoubleClickEnable = true;

    /**
     * 确定手势动作的类型
     */
    @CheckResult
    private GestureAction ensureActionType(float mDistanceX, float mDistanceY, float e1RawX, int playViewWidth) {
        // Once an action is chosen for this touch it is kept, so a drag that starts sideways keeps
        // seeking even if it later turns vertical.
        if (!mGestureAction.isNone()) {
            return mGestureAction;
        } else {
            // 如果每次触摸屏幕后第一次scroll是调节进度
            if (Math.abs(mDistanceX) > Math.abs(mDistanceY)) {// 横向移动大于纵向移动

                // A mostly horizontal step means seek. The distances are those of the latest
                // scroll step only, not the whole drag.
                if (mSeekCalculator.onSeekEnable()) {
                    mSeekIndicatorView.onGSStartSeek();
                    return GestureAction.SeekProgress;
                } else {
                    PlayerLog.i(TAG, "not seek able");

                    // Returning None leaves the touch unclassified, so its next scroll is judged
                    // again and may become a volume or brightness drag.
                    return GestureAction.None;
                }
                // 如果每次触摸屏幕后第一次scroll是调节音量
            } else if (e1RawX > playViewWidth * 0.5) {// 音量
                // A touch-down in the right half of the player width, by raw screen x, adjusts
                // volume. The current index is stored as the base for the whole drag.
                mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mVolumeAdjustIndicatorView.onGSStartChangeVolume();

                return GestureAction.ChangeVolume;
            }
            // 如果每次触摸屏幕后第一次scroll是调节亮度
            else {// 亮度
                // screenBrightness is -1 while the window follows the system setting, so the
                // system value is read in that case.
                mBrightness = mBrightnessChangeIndicatorView.getActivityWindow().getAttributes().screenBrightness;
                if (mBrightness == -1) {
                    // 一开始是默认亮度的时候，获取系统亮度，计算比例值
                    ContentResolver contentResolver = mContext.getContentResolver();
                    try {
                        int i = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                        // The system setting runs from 0 to 255, so a value of 204 becomes 0.8.
                        mBrightness = i * 1f / 255;

                        PlayerLog.d(TAG, "screen brightness " + i);

                    } catch (Settings.SettingNotFoundException e) {
                        // Falls back to half brightness when the setting cannot be read.
                        mBrightness = 0.5f;
                    }
                }
                // 亮度不低于0.01
                mBrightness = Math.max(0.01f, mBrightness);

                mBrightnessChangeIndicatorView.onGSStartChangeBrightness();
                return GestureAction.ChangeBrightness;
            }
        }


    }

    /**
     * Applies base brightness plus the drag offset to the activity window only, clamped to
     * 0.01..1. For example, a base of 0.5 and a percent of 0.7 give 1.0, and the indicator shows
     * 100.
     */
    private void onBrightnessSlide(float percent) {
        Window window = mBrightnessChangeIndicatorView.getActivityWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = Math.min(1.0f, Math.max(0.01f, mBrightness + percent));

        window.setAttributes(attributes);

        mBrightnessChangeIndicatorView.onGSShowBrightnessView(Math.round(attributes.screenBrightness * 100));
    }


    /**
     * Maps the drag offset onto the whole index range around the base. With mMaxVolume 15, mVolume
     * 5 and percent 0.4, round(6 + 5) = 11 is set and the indicator shows round(73.3) = 73.
     */
    private void onVolumeSlide(float percent) {

        int index = Math.max(0, Math.round(mMaxVolume * percent + mVolume));
        index = Math.min(mMaxVolume, index);
        mVolumeAdjustIndicatorView.onGSShowVolumeChange(Math.round(index * 100.0f / mMaxVolume));
        // Flags of 0 change the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

    }


    /**
     * Offsets are measured from touch-down, not from the last move, so the slide methods add them
     * to a fixed base. deltaX is the drag as a fraction of player width. deltaY is positive for an
     * upward drag and reaches 1 after 35% of player height: 245 px up in a 700 px player gives
     * 1.0.
     */
    private void processScroll(float e1rawX, float e1rawY, float e2rawX, float e2rawY, int playerWidth, int playerHeight) {
        float deltaX = (e2rawX - e1rawX) / (playerWidth * 1.0f);
        float deltaY = (e1rawY - e2rawY) / (playerHeight * 0.35f);
        switch (mGestureAction) {
            case ChangeVolume:
                onVolumeSlide(deltaY);
                break;
            case SeekProgress:

                mSeekInfo = mSeekCalculator.onSeekChange(deltaX);
                mSeekIndicatorView.onGSSeekChange(mSeekInfo);


                break;
            case ChangeBrightness:
                onBrightnessSlide(deltaY);
                break;
            case None:
                break;
        }


    }

    public boolean isScrollEnable() {
        return mScrollEnable;
    }

    @Override
    public void onActionCancel() {
        // A cancelled touch ends the gesture exactly as a release does.
        onActionUp();
    }

    @Override
    public void onActionDown() {
    }

    @Override
    public void onActionUp() {
        switch (mGestureAction) {
            case None:

                break;
            case ChangeVolume:
                mVolumeAdjustIndicatorView.onGSFinishVolumeChange();

                break;
            case ChangeBrightness:
                // 滑动中手指离开屏幕时，也应该隐藏控制视图
                mBrightnessChangeIndicatorView.onGSHideBrightnessView();

                break;
            case SeekProgress:

                mSeekIndicatorView.onGSFinishSeek(mSeekInfo);
                break;


        }

        // Reset so that ensureActionType classifies the next touch anew.
        mGestureAction = GestureAction.None;

    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {

        // The double tap is consumed even when the callback is disabled.
        if (mDoubleClickEnable) {
            mOnSampleGestureCallBack.onDoubleTap();
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // With scrolling disabled or either event missing, no action is taken and the base
        // listener decides the result.
        if (!mScrollEnable || e1 == null || e2 == null) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        float e1rawX = e1.getRawX();
        float e1rawY = e1.getRawY();
        float e2rawX = e2.getRawX();
        float e2rawY = e2.getRawY();

        int playerWidth = mViewConfigCallBack.getPlayerViewWidth();
        int playerHeight = mViewConfigCallBack.getPlayerViewHeight();

        // Movement inside the slop on both axes is reported as not consumed and classifies
        // nothing, so a slightly moving tap starts no action.
        if (Math.abs(e2rawX - e1rawX) < mScaledTouchSlop
                && (Math.abs(e2rawY - e1rawY) < mScaledTouchSlop)) {
            return false;
        }


        // 确定当前动作
        mGestureAction = ensureActionType(distanceX, distanceY, e1rawX, playerWidth);
        // 处理当前动作
        processScroll(e1rawX, e1rawY, e2rawX, e2rawY, playerWidth, playerHeight);


        return super.onScroll(e1, e2, distanceX, distanceY);
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        // Confirmed single taps arrive only after the double-tap window has passed, so a double
        // tap does not also fire onSingleTap.
        mOnSampleGestureCallBack.onSingleTap();
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    public void setDoubleClickEventEnable(boolean enable) {
        mDoubleClickEnable = enable;
    }

    /**
     * enable scroll event or not
     */
    public CVPlayerViewGestureProcessor setScrollEnable(boolean enable) {
        mScrollEnable = enable;
        // Returns the instance so calls can be chained.
        return CVPlayerViewGestureProcessor.this;
    }

    public CVPlayerViewGestureProcessor(@NonNull Context context, @NonNull PlayerGestureView playerGestureView, @NonNull SeekCalculator seeker) {
        // The single PlayerGestureView fills every role: the brightness, seek and volume
        // indicators, the tap callback and the player size.
        this(context, playerGestureView, playerGestureView, playerGestureView, playerGestureView, seeker, playerGestureView);
    }


    private CVPlayerViewGestureProcessor(@NonNull Context context, @NonNull BrightnessChangeIndicatorView brightnessChangeView,
                                         @NonNull SeekIndicatorView seekIndicatorView, @NonNull VolumeAdjustIndicatorView volumeAdjustIndicatorView, @NonNull OnSampleGestureCallBack onSampleGestureCallBack, @NonNull SeekCalculator seekCalculator, @NonNull ViewConfigCallBack viewConfigCallBack) {
        this.mContext = context;
        this.mViewConfigCallBack = viewConfigCallBack;
        this.mBrightnessChangeIndicatorView = brightnessChangeView;
        this.mOnSampleGestureCallBack = onSampleGestureCallBack;
        this.mSeekIndicatorView = seekIndicatorView;
        this.mVolumeAdjustIndicatorView = volumeAdjustIndicatorView;
        this.mSeekCalculator = seekCalculator;
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 亮度改变指示视图
     */
    public interface BrightnessChangeIndicatorView {
        Window getActivityWindow();

        void onGSStartChangeBrightness();

        /**
         * percent is the window brightness times 100, rounded, from 1 to 100.
         */
        void onGSShowBrightnessView(int percent);

        void onGSHideBrightnessView();
    }

    /**
     * 单击事件
     */
    public interface OnSampleGestureCallBack {
        void onSingleTap();

        void onDoubleTap();
    }

    /**
     * 进度调节指示视图
     */
    public interface SeekIndicatorView {

        void onGSStartSeek();

        void onGSSeekChange(@Nullable SeekInfo seekInfo);

        void onGSFinishSeek(@Nullable SeekInfo seekInfo);
    }

    /**
     * 获取进度改变信息,某些时刻是不需要响应的
     */
    public interface SeekCalculator {
        /**
         * Asked on a touch's first mostly horizontal scroll, and again on each later one while the
         * touch stays unclassified; false blocks seeking.
         */
        boolean onSeekEnable();

        /**
         * percent is the horizontal drag since touch-down as a fraction of player width. A null
         * result is passed on to the seek indicator unchanged.
         */
        @Nullable
        SeekInfo onSeekChange(@FloatRange(from = -1.0, to = 1.0) float percent);

    }

    public interface ViewConfigCallBack {
        int getPlayerViewWidth();

        int getPlayerViewHeight();
    }

    /**
     * 音量调节指示视图
     */
    public interface VolumeAdjustIndicatorView {
        void onGSStartChangeVolume();

        /**
         * Receives the volume index as a rounded whole percentage of the maximum.
         */
        void onGSShowVolumeChange(@FloatRange(from = 0.0f, to = 100.0f) float percent);

        void onGSFinishVolumeChange();

    }

    public interface PlayerGestureView extends BrightnessChangeIndicatorView,
            OnSampleGestureCallBack, SeekIndicatorView,ViewConfigCallBack, VolumeAdjustIndicatorView {
    }

    /**
     * 手势动作,每次touch事件滑动的时候执行的动作
     */
    private enum GestureAction {
        None,
        ChangeVolume,  //改变音量
        ChangeBrightness,//改变屏幕亮度
        SeekProgress;//调整进度

        public boolean isNone() {
            return equals(None);
        }
    }
}
