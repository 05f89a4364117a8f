/*
 * Base player view that stacks the video surface, a loading indicator, a transparent touch layer,
 * a function overlay and an inflated controller layout, then turns user input and player callbacks
 * into UI changes. Touches on the touch layer go through CVGestureDetector and
 * CVPlayerViewGestureProcessor, which call back into onSingleTap, onDoubleTap and the onGS* seek
 * methods. Seek-bar drags and play-button clicks likewise end as calls on the
 * PlayerViewActionGenerator. Player callbacks such as onShowVideoOpening, onShowStartPlay,
 * onShowPause, onShowError and onShowComplete update the text views and set every play button's
 * click type, so the next click performs the matching action. The state store and components
 * holder come from providers set after construction. The visible state can be copied into a
 * PlayerViewState when player focus is lost and re-applied when focus returns.
 */
package com.oblelio.cvplayer.playerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.AttrRes;
import android.support.annotation.CallSuper;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.CVGestureDetector;
import com.oblelio.cvplayer.CVPlayerViewGestureProcessor;
import com.oblelio.cvplayer.PlayerComponentsHolder;
import com.oblelio.cvplayer.PlayerStateStore;
import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.SeekInfo;
import com.oblelio.cvplayer.action_generator.PlayerViewActionGenerator;
import com.oblelio.cvplayer.constant.PlayerConfigConstant;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVFunctionLayout;
import com.oblelio.cvplayer.interfaces.ICVPlayButton;
import com.oblelio.cvplayer.interfaces.IDispatchTouchEventView;
import com.oblelio.cvplayer.interfaces.ILoadingView;
import com.oblelio.cvplayer.interfaces.IObtainPlayerComponentsHolder;
import com.oblelio.cvplayer.interfaces.IObtainPlayerStateStore;
import com.oblelio.cvplayer.interfaces.IOnBackPress;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.popup_window.ToastPopupWindow;
import com.oblelio.cvplayer.util.PlayerLog;
import com.oblelio.cvplayer.util.PlayerToastUtil;
import com.oblelio.cvplayer.util.PlayerUtil;
import com.oblelio.cvplayer.view.AbstractCVFunctionLayout;
import com.oblelio.cvplayer.view.CVSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 播放界面的顶级View
 */
public abstract class AbstractPlayerView extends FrameLayout implements View.OnClickListener,
        CVPlayerViewGestureProcessor.PlayerGestureView,
        ICVFunctionLayout.OnVisibleListener, IPlayerView {

    /**
     * Every user action here (pause, resume, seek, play, restart, window focus) is issued through
     * this one generator; subclasses reach it through the field or getIPlayerViewActionGenerator.
     */
    protected final PlayerViewActionGenerator mIPlayerViewActionGenerator = new PlayerViewActionGenerator();

    /**
     * Posted with a delay by hideControllerViewDelay and removed by
     * clearHideControllerViewDelayCallBack, so at most one pending auto-hide exists at a time.
     */
    private final Runnable mHideControllerViewRunnable = new Runnable() {
        @Override
        public void run() {
            setControllerViewVisible(false);
        }
    };
    /**
     * Added to the queue in onAttachedToWindow; returning false makes the queue drop it after its
     * first run, so doWhenUiThreadIdle runs once per attachment.
     */
    private final MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            doWhenUiThreadIdle();
            return false;
        }
    };
    /**
     * Back-press handlers; onBackPress only ever consults the first entry in iteration order.
     */
    protected final List<IOnBackPress> mOnBackPressCallBackList = new ArrayList<>();
    /**
     * Handler bound to the main looper and returned by getHandler, so posting and removing
     * callbacks works whether or not the view is attached.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IPlayerHostPage mIPlayHost;
    private IObtainPlayerComponentsHolder mIObtainPlayerComponentsHolder;
    private IObtainPlayerStateStore mIObtainPlayerStateStore;
    /**
     * True while the user drags the seek bar or performs a horizontal seek gesture;
     * onPlayProgressUpdating skips updates then so the dragged position isn't overwritten.
     */
    private boolean mIsSeekingProgress = false;
    /**
     * Starts true, so a first setControllerViewVisible(true) changes nothing and schedules no
     * auto-hide.
     */
    private boolean mIsControllerViewVisible = true;
    /**
     * When true, seeks are sent on every drag step; when false, a single seek is sent when the
     * drag ends.
     */
    private boolean mIsLocalPlay = false;
    private View mTouchView;
    /**
     * When true, onWindowFocusChanged does not forward focus to the action generator but still
     * informs the function layout.
     */
    private boolean mInvalidWindowFocusChange = false;
    private boolean mIsPlayerFocused;
    /**
     * Last measured size, set in onSizeChanged and restored from SaveState; getPlayerViewWidth and
     * getPlayerViewHeight return these.
     */
    protected int mWidth;
    protected int mHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Definition name to definition value; null after onShowVideoOpening until onShowStartPlay or
     * a state restore supplies a map.
     */
    private Map<String, Integer> mDefinitionsMap;


    /**
     * The gesture processor asks this calculator whether seeking is possible and converts each
     * horizontal drag fraction into a SeekInfo.
     */
    private final CVPlayerViewGestureProcessor mGestureProcessor = new CVPlayerViewGestureProcessor(getContext(), this, new CVPlayerViewGestureProcessor.SeekCalculator() {

        @Nullable
        @Override
        public SeekInfo onSeekChange(@FloatRange(from = -1.0, to = 1.0) float dx) {
            // Stays null when no state store is reachable, there is no current info, or the
            // duration is 0; onGSSeekChange and onGSFinishSeek accept null and then do nothing.
            SeekInfo seekInfo = null;
            if (getPlayerStateStore() != null) {
                CVPlayerInfo cvPlayerInfo = getPlayerStateStore().getCurrentCVPlayerInfo();
                if (cvPlayerInfo != null && cvPlayerInfo.getDuration() != 0) {
                    seekInfo = new SeekInfo();
                    long duration = cvPlayerInfo.getDuration();
                    long currentPosition = cvPlayerInfo.getCurrentPosition();
                    seekInfo.duration = duration;
                    seekInfo.currentPosition = currentPosition;
                    // Horizontal drag maps to at most 40% of the duration across the full width.
                    // For example, dx 0.5 on a 120000 ms video at 10000 ms gives 10000 + 24000 =
                    // 34000 ms. The result is kept between 0 and the duration.
                    seekInfo.seekingPosition = (long) (duration * dx * 0.4f + currentPosition);
                    seekInfo.seekingPosition = Math.max(0, Math.min(seekInfo.seekingPosition, duration));

                }
            }
            return seekInfo;
        }

        @Override
        public boolean onSeekEnable() {
            // Seeking is allowed under the same condition onSeekChange uses to build a SeekInfo: a
            // current info with a non-zero duration.
            boolean seekEnable = false;
            if (getPlayerStateStore() != null) {
                CVPlayerInfo cvPlayerInfo = getPlayerStateStore().getCurrentCVPlayerInfo();
                if (cvPlayerInfo != null && cvPlayerInfo.getDuration() != 0) {
                    seekEnable = true;
                }
            }
            return seekEnable;
        }
    });

    /**
     * Fed every touch event from mTouchView; it reports taps and drags to mGestureProcessor.
     */
    private CVGestureDetector mCVGestureDetector = new CVGestureDetector(getContext(), mGestureProcessor);
    /**
     * Created on the first onShowToast and reused for later toasts.
     */
    private ToastPopupWindow mToastPopupWindow;

    public AbstractPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0.
        this(context, attrs, 0);
    }

    public AbstractPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside this constructor, so the abstract getters it calls execute before any
        // subclass field initializers or constructor body have run.
        init();

    }

    public AbstractPlayerView(@NonNull Context context, @NonNull IPlayerHostPage ihost) {
        this(context, (AttributeSet) null);
        // The host is set only after init has finished, so nothing reached from init can rely on
        // getPlayerHost.
        setPlayerHost(ihost);

    }


    /**
     * Writes both time texts and maps the position to a 0 to 100 bar; for example 30000 ms of
     * 120000 ms sets progress 25. With a duration of 0 the texts still update but the bar is left
     * as it is.
     */
    private void showProgress(long newPosition, long duration) {

        getCurrentPositionTextView().setText(PlayerUtil.ms2HMS(newPosition));
        getDurationTextView().setText(PlayerUtil.ms2HMS(duration));
        if (duration != 0) {
            getSeekBar().setProgress((int) (newPosition * 100f / duration));
        }
    }

    /**
     * Unchecked cast: the caller's target type decides T, and a mismatch fails with
     * ClassCastException at the call site.
     */
    protected <T extends View> T $(@IdRes int viewId) {
        return (T) this.findViewById(viewId);
    }


    protected void clearHideControllerViewDelayCallBack() {
        getHandler().removeCallbacks(mHideControllerViewRunnable);

    }

    //当主线程空闲的回调
    protected void doWhenUiThreadIdle() {

    }

    /**
     * Dereferences the host directly, so setPlayerHost must have been called before this or
     * getActivityWindow is used.
     */
    protected AppCompatActivity getActivity() {
        return getPlayerHost().getActivity();
    }

    @Override
    public Window getActivityWindow() {
        AppCompatActivity activity = getActivity();
        return activity.getWindow();
    }

    /**
     * Returned views that implement IDispatchTouchEventView restart the auto-hide timer when
     * touched, see onAttachedToWindow.
     */
    protected abstract View getBottomControllerView();

    @NonNull
    protected abstract View getCloseButton();

    @LayoutRes
    protected abstract int getControlViewLayoutId();

    @NonNull
    protected abstract TextView getCurrentPositionTextView();

    /**
     * Used without null checks in opening, start, and focus save and restore, so it must return a
     * view.
     */
    protected abstract TextView getDefinitionTextView();

    public Map<String, Integer> getDefinitionsMap() {
        return mDefinitionsMap;
    }

    @NonNull
    protected abstract TextView getDurationTextView();

    @NonNull
    public abstract ICVFunctionLayout getFunctionLayout();


    @Override
    public Handler getHandler() {
        return mMainHandler;
    }

    public PlayerViewActionGenerator getIPlayerViewActionGenerator() {
        return mIPlayerViewActionGenerator;
    }

    @NonNull
    protected abstract ILoadingView getLoadingView();

    public List<IOnBackPress> getOnBackPressCallBackList() {
        return mOnBackPressCallBackList;
    }

    /**
     * onPlayerFocusWillLose reads the first element, so this set must not be empty when focus is
     * lost.
     */
    @NonNull
    protected abstract Set<ICVPlayButton> getPlayButtons();

    @Override
    @Nullable
    public PlayerComponentsHolder getPlayerComponentsHolder() {
        // Null until setObtainPlayerComponentsHolder is called, or if the provider itself returns
        // null.
        return mIObtainPlayerComponentsHolder != null ? mIObtainPlayerComponentsHolder.getPlayerComponentsHolder() : null;
    }

    @Override
    public IPlayerHostPage getPlayerHost() {
        return mIPlayHost;
    }

    @Override
    @Nullable
    public PlayerStateStore getPlayerStateStore() {
        // Every seek calculation and double tap checks this for null and does nothing without a
        // store.
        return mIObtainPlayerStateStore != null ? mIObtainPlayerStateStore.getPlayerStateStore() : null;
    }

    @Override
    public int getPlayerViewHeight() {
        return mHeight;
    }

    @Override
    public int getPlayerViewWidth() {
        return mWidth;
    }

    @NonNull
    protected abstract CVSeekBar getSeekBar();

    /**
     * init adds this if non-null and falls back to the texture view otherwise; focus changes
     * toggle whichever of the two is non-null.
     */
    protected abstract SurfaceView getSurfaceView();

    protected abstract TextureView getTextureView();


    @Nullable
    protected abstract TextView getTitleTextView();

    protected abstract View getTopControllerView();

    /**
     * These params decide the area of the transparent touch layer, and so which part of the view
     * receives taps and drags.
     */
    @NonNull
    protected abstract FrameLayout.LayoutParams getTouchableViewLayoutParams();

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }


    /**
     * Only schedules when the controls are showing; clearing first restarts the countdown instead
     * of stacking another runnable, so each touch on a control bar pushes the hide back by the
     * full configured delay.
     */
    protected void hideControllerViewDelay() {
        if (isControllerViewVisible()) {
            clearHideControllerViewDelayCallBack();
            getHandler().postDelayed(mHideControllerViewRunnable, PlayerConfigConstant.HIDE_CONTROLLER_VIEW_DELAY);
        }
    }

    /**
     * Children are added bottom to top: surface, loading view, touch layer, function layout,
     * controller layout. Later children draw over earlier ones, so controls receive their own
     * touches and touches elsewhere reach the touch layer.
     */
    @CallSuper
    protected void init() {

        setBackgroundColor(Color.BLACK);
        {
            FrameLayout.LayoutParams surfaceLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surfaceLayoutParams.gravity = Gravity.CENTER;
            // A surface view is preferred; the texture view is added only when there is no surface
            // view.
            if (getSurfaceView() != null) {
                addView(getSurfaceView(), surfaceLayoutParams);
            } else if (getTextureView() != null) {
                addView(getTextureView(), surfaceLayoutParams);
            }
        }


        //loading view
        {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            View loadingView = getLoadingView().getView();
            // Params already set by the subclass are kept; centered wrap-content is only the
            // fallback.
            if (loadingView.getLayoutParams() == null) {
                loadingView.setLayoutParams(layoutParams);
            }
            addView(loadingView);
        }

        //关键的点击事件处理view
        {
            // A plain view whose only job is to receive touches and pass them to the gesture
            // detector.
            mTouchView = new View(getContext());
            mTouchView.setId(R.id.touch_able);
            LayoutParams layoutParams = getTouchableViewLayoutParams();
            mTouchView.setLayoutParams(layoutParams);
            // Nothing to draw, so the view skips drawing entirely.
            mTouchView.setWillNotDraw(true);
            mTouchView.setOnClickListener(this);
            addView(mTouchView);
        }


        //功能FrameLayout层
        {
            // The function layout is added full size above the touch layer, so when shown it
            // covers the gesture area.
            View viewStub = getFunctionLayout().getViewStub();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(viewStub, layoutParams);
            // Registering here makes onFunctionLayoutShow hide the controls whenever the function
            // layout appears.
            getFunctionLayout().setOnVisibleListener(this);
        }

        //控制层view
        {
            // Skips inflation when the id is View.NO_ID or 0, leaving a player without an inflated
            // control layer.
            if (getControlViewLayoutId() != View.NO_ID && getControlViewLayoutId() != 0) {
                View controlView = View.inflate(getContext(), getControlViewLayoutId(), null);
                LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(controlView, layoutParams);
            }

        }


    }

    protected boolean isControllerViewVisible() {
        return mIsControllerViewVisible;
    }

    public boolean isInvalidWindowFocusChange() {
        return mInvalidWindowFocusChange;
    }


    public boolean isLocalPlay() {
        return mIsLocalPlay;
    }

    @Override
    public boolean isPlayerFocused() {
        return mIsPlayerFocused;
    }

    protected boolean isSeekingProgress() {
        return mIsSeekingProgress;
    }


    @CallSuper
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed in onDetachedFromWindow, so the idle hook fires
        // once per attach.
        Looper.myQueue().addIdleHandler(mIdleHandler);
        getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending back-press handlers take precedence; the host page is asked to close
                // only when none exists.
                if (!onBackPress()) {
                    getPlayerHost().onCloseHostPageButtonClick();
                }
            }
        });
        //添加暂停/继续按钮的点击事件
        {
            for (ICVPlayButton playButton : getPlayButtons()) {
                // Every button starts with START, so the first click resumes.
                playButton.setClickEventType(ICVPlayButton.START);
                playButton.setOnClickListener(new ICVPlayButton.PlayButtonClickListener() {
                    @Override
                    public void onClick(int clickEventType) {
                        // The button's current click type decides the action; RETRY restarts
                        // without the flag and RESTART with it, while unknown types do nothing.
                        switch (clickEventType) {
                            case ICVPlayButton.PAUSE:
                                getIPlayerViewActionGenerator().pause();
                                break;
                            case ICVPlayButton.START:
                                getIPlayerViewActionGenerator().resume();
                                break;
                            case ICVPlayButton.RETRY:
                                getIPlayerViewActionGenerator().restart(false);
                                break;
                            case ICVPlayButton.RESTART:
                                getIPlayerViewActionGenerator().restart(true);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
        //seekBar的事件
        {
            getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Nullable
                private SeekInfo getSeekInfo(int progress) {
                    SeekInfo seekInfo = null;
                    if (getPlayerStateStore() != null) {
                        CVPlayerInfo cvPlayerInfo = getPlayerStateStore().getCurrentCVPlayerInfo();
                        if (cvPlayerInfo != null && cvPlayerInfo.getDuration() != 0) {
                            seekInfo = new SeekInfo();
                            long newPosition = (long) ((progress * 0.01f) * cvPlayerInfo.getDuration());
                            // Caps the position at the duration, e.g. if the bar's max exceeds
                            // 100.
                            newPosition = Math.min(newPosition, cvPlayerInfo.getDuration());
                            seekInfo.duration = cvPlayerInfo.getDuration();
                            seekInfo.seekingPosition = newPosition;
                            seekInfo.currentPosition = cvPlayerInfo.getCurrentPosition();
                        }
                    }
                    return seekInfo;
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Programmatic setProgress calls from showProgress arrive with fromUser false,
                    // so they never trigger a seek back to the player.
                    if (fromUser) {
                        SeekInfo seekInfo = getSeekInfo(progress);
                        if (seekInfo != null) {
                            showProgress(seekInfo.seekingPosition, seekInfo.duration);
                            // Local playback seeks on each drag step; online playback waits for
                            // onStopTrackingTouch.
                            if (isLocalPlay()) {
                                getIPlayerViewActionGenerator().seek(seekInfo.seekingPosition);
                            }
                        }

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    setSeekingProgress(true);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Cleared before showing the final position so progress updates resume
                    // afterwards.
                    setSeekingProgress(false);
                    // Online playback sends one seek using the bar value at release.
                    if (!isLocalPlay()) {
                        SeekInfo seekInfo = getSeekInfo(seekBar.getProgress());
                        if (seekInfo != null) {
                            showProgress(seekInfo.seekingPosition, seekInfo.duration);
                            getIPlayerViewActionGenerator().seek(seekInfo.seekingPosition);
                        }
                    }

                }
            });
        }

        //事件处理
        mTouchView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCVGestureDetector.onTouchEvent(event);
                // Consuming every event keeps the whole gesture stream, from down to up, arriving
                // at this view and its detector.
                return true;
            }
        });

        // Touches on the control bars restart the auto-hide countdown rather than hiding
        // immediately.
        if (getBottomControllerView() instanceof IDispatchTouchEventView) {
            ((IDispatchTouchEventView) getBottomControllerView()).setOnDispatchTouchEvent(new IDispatchTouchEventView.OnDispatchTouchEvent() {
                @Override
                public void onDispatchTouchEvent(MotionEvent ev) {
                    hideControllerViewDelay();
                }
            });
        }
        if (getTopControllerView() instanceof IDispatchTouchEventView) {
            ((IDispatchTouchEventView) getTopControllerView()).setOnDispatchTouchEvent(new IDispatchTouchEventView.OnDispatchTouchEvent() {
                @Override
                public void onDispatchTouchEvent(MotionEvent ev) {
                    hideControllerViewDelay();
                }
            });
        }

    }

    @Override
    public void onBeforePlayViewEvent(Message msg) {

    }

    @Override
    public void onBufferingUpdate(float precent) {
        // The fraction is dropped by the int cast; 45.7 becomes 45.
        PlayerLog.d("onBufferingUpdate:" + precent);
        getSeekBar().setSecondaryProgress((int) precent);

    }

    @CallSuper
    @Override
    public boolean onBackPress() {
        // Only the first handler is asked. A false return means it is finished and it is removed;
        // true keeps it for the next press. Either way the press is consumed, so the host close
        // path is skipped.
        if (!getOnBackPressCallBackList().isEmpty()) {
            IOnBackPress onBackPress = getOnBackPressCallBackList().iterator().next();
            if (!onBackPress.onBackPress()) {//如果返回false,说明该视图已经消费完毕
                getOnBackPressCallBackList().remove(onBackPress);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @CallSuper
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the idle handler stops a late doWhenUiThreadIdle call after detachment.
        Looper.myQueue().removeIdleHandler(mIdleHandler);
        getFunctionLayout().onDetachedFromWindow();
        // A null token removes every callback and message posted through this handler, including a
        // pending auto-hide.
        getHandler().removeCallbacksAndMessages(null);
    }

    @CallSuper
    @Override
    public void onDoubleTap() {
        if (getPlayerStateStore() != null) {

            PlayerStateStore playerStateStore = getPlayerStateStore();
            // Double taps are ignored until the player is ready; afterwards they toggle between
            // pause and resume based on isPlaying.
            if (playerStateStore.isPlayerReady()) {
                if (playerStateStore.isPlaying()) {
                    mIPlayerViewActionGenerator.pause();
                } else {
                    mIPlayerViewActionGenerator.resume();
                }
            }
        }
    }

    @Override
    public void onFunctionLayoutHide() {

    }

    @Override
    public void onFunctionLayoutShow() {
        // Opening the function layout hides the controls so they don't overlap it.
        setControllerViewVisible(false);
    }

    @CallSuper
    @Override
    public void onGSFinishSeek(@Nullable SeekInfo seekInfo) {
        // Gesture counterpart of onStopTrackingTouch: online playback gets one seek at the end,
        // local playback already seeked during the drag.
        setSeekingProgress(false);
        if (!isLocalPlay() && seekInfo != null) {
            getIPlayerViewActionGenerator().seek(seekInfo.seekingPosition);
        }
    }

    @CallSuper
    @Override
    public void onGSSeekChange(@Nullable SeekInfo seekInfo) {
        if (seekInfo != null) {
            // Shows the candidate position while dragging; onPlayProgressUpdating is suppressed
            // meanwhile by the seeking flag.
            showProgress(seekInfo.seekingPosition, seekInfo.duration);
        }
        if (isLocalPlay() && seekInfo != null) {
            getIPlayerViewActionGenerator().seek(seekInfo.seekingPosition);
        }
    }

    @CallSuper
    @Override
    public void onGSStartSeek() {
        // Sets the flag that suspends progress updates until onGSFinishSeek.
        setSeekingProgress(true);
    }


    protected abstract void onHideControllerView();

    @CallSuper
    @Override
    public void onHideLoading() {
        PlayerLog.d("onHideLoading");
        // Counterpart of onShowLoading; both only toggle the loading view's visibility.
        getLoadingView().setVisible(false);
    }


    @CallSuper
    @Override
    public void onPlayProgressUpdating(long newPosition, long totalDuration) {
        // Player-driven progress is dropped during a drag so the bar and time text stay at the
        // user's position.
        if (!isSeekingProgress()) {
            showProgress(newPosition, totalDuration);
        }
    }

    @Override
    public void onPlayerFocusChange(boolean playerGetFocus) {
        // Records focus, informs the function layout, then lets the subclass react before the
        // video surfaces are shown again or set to GONE.
        mIsPlayerFocused = playerGetFocus;
        getFunctionLayout().onWindowFocusChange(playerGetFocus);
        if (playerGetFocus) {
            onPlayerFocusGain();
            if (getSurfaceView() != null) {
                getSurfaceView().setVisibility(VISIBLE);
            }
            if (getTextureView() != null) {
                getTextureView().setVisibility(VISIBLE);
            }
        } else {
            onPlayerFocusLoss();
            if (getSurfaceView() != null) {
                getSurfaceView().setVisibility(View.GONE);
            }
            if (getTextureView() != null) {
                getTextureView().setVisibility(View.GONE);
            }
        }
    }


    protected abstract void onPlayerFocusGain();

    protected abstract void onPlayerFocusLoss();

    @Override
    public void onPlayerFocusWillGain(@Nullable PlayerViewState state) {
        // A null state restores nothing; otherwise each saved field is written back to its view in
        // the order captured by onPlayerFocusWillLose.
        if (state != null) {
            setIsLocalPlay(state.isLocalPlay);
            //控制UI
            setControllerViewVisible(true);
            //重新设置视频大小
            onVideoSizeChange(state.mVideoWidth, state.mVideoHeight);
            //重新设置title
            if (getTitleTextView() != null) {
                getTitleTextView().setText(state.title);
            }
            //重新设置loadingView此时的显示与隐藏
            getLoadingView().setVisible(state.loadingIsVisible);
            //重新设置PlayButton
            setPlayButtonsClickEventType(state.playButtonClickType);

            getCurrentPositionTextView().setText(state.positionStr);
            // setProgress here is not a user change, so the seek-bar listener sends no seek.
            getSeekBar().setProgress(state.progressBarPrecent);
            getSeekBar().setSecondaryProgress(state.progressBarSecondProgress);
            getDurationTextView().setText(state.durationStr);
            getDefinitionTextView().setText(state.definitionViewStr);
            getDefinitionTextView().setEnabled(state.definitionTextViewClickEnable);
            // The saved map is reused by reference together with the definition text and its
            // enabled flag.
            mDefinitionsMap = state.definitionMap;
            getFunctionLayout().onRestoreFunctionViewState(state.functionViewState);

            //下一个视频
            if (getPlayerStateStore() != null) {
                // Next-play info is read from the store at restore time rather than from the saved
                // state.
                String nextPlayId = getPlayerStateStore().getNextPlayId();
                onShowNextPlayInfoId(nextPlayId);
            }
        }

    }

    /**
     * 保存播放视图的状态
     */
    @Nullable
    @Override
    public PlayerViewState onPlayerFocusWillLose() {
        // Captures what the views currently display, mostly as strings read back from the text
        // views, so onPlayerFocusWillGain can put the same values back.
        PlayerViewState playerViewState = new PlayerViewState();
        playerViewState.isLocalPlay = mIsLocalPlay;
        playerViewState.controlViewVisible = isControllerViewVisible();
        playerViewState.mVideoWidth = mVideoWidth;
        playerViewState.mVideoHeight = mVideoHeight;
        if (getTitleTextView() != null) {
            playerViewState.title = getTitleTextView().getText().toString();
        }
        playerViewState.loadingIsVisible = getLoadingView().isVisible();

        // One button is enough because the methods here always set every button to the same click
        // type.
        playerViewState.playButtonClickType = getPlayButtons().iterator().next().getClickEventType();
        playerViewState.positionStr = getCurrentPositionTextView().getText().toString();
        playerViewState.progressBarPrecent = getSeekBar().getProgress();
        playerViewState.progressBarSecondProgress = getSeekBar().getSecondaryProgress();
        playerViewState.durationStr = getDurationTextView().getText().toString();
        playerViewState.definitionViewStr = getDefinitionTextView().getText().toString();
        playerViewState.definitionTextViewClickEnable = getDefinitionTextView().isEnabled();
        playerViewState.definitionMap = mDefinitionsMap;
        playerViewState.functionViewState = getFunctionLayout().onSaveFunctionViewState();
        return playerViewState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the parcelable was produced by onSaveInstanceState below; restores size and the
        // local-play flag only.
        SaveState saveState = (SaveState) state;
        super.onRestoreInstanceState(saveState.getSuperState());
        mWidth = saveState.mWidth;
        mHeight = saveState.mHeight;
        setIsLocalPlay(saveState.mIsLocalPlay);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        // Only width, height and the local-play flag persist across instance-state saves; the
        // richer view state travels through PlayerViewState.
        SaveState saveState = new SaveState(state);
        saveState.mWidth = mWidth;
        saveState.mHeight = mHeight;
        saveState.mIsLocalPlay = isLocalPlay();
        return saveState;

    }

    @Override
    public void onSetCoverImage(Bitmap bitmap) {

    }

    @CallSuper
    @Override
    public void onShowComplete(CVPlayerInfo cvPlayerInfo) {
        // RESTART makes the next play-button click call restart(true).
        setPlayButtonsClickEventType(ICVPlayButton.RESTART);
        // With a null info, both values are passed to the function layout as null.
        String title = null, videoId = null;
        if (cvPlayerInfo != null) {
            title = cvPlayerInfo.getTitle();
            videoId = cvPlayerInfo.getVideoId();
        }
        getFunctionLayout().onShowPlayComplete(title, videoId);

    }


    protected abstract void onShowControllerView();

    @CallSuper
    @Override
    public void onShowError(CVErrorCode error, Bundle bundle) {
        // RETRY makes the next play-button click call restart(false).
        setPlayButtonsClickEventType(ICVPlayButton.RETRY);
        // The error is shown twice: as a toast with its description and through the function
        // layout with the bundle.
        PlayerToastUtil.showToast(getContext(), error.getErrorDesc());
        getFunctionLayout().onShowError(error, bundle);
    }

    @Override
    public void onShowFunctionLayout(AbstractCVFunctionLayout.FunctionViewState functionViewState) {
        getFunctionLayout().onShow(functionViewState.title, functionViewState.hideMsg, functionViewState.buttonListener1, functionViewState.buttonListener2);
    }

    @CallSuper
    @Override
    public void onShowLoading(int msg) {
        PlayerLog.d("onShowLoading");
        getLoadingView().setVisible(true);
    }

    protected abstract void onShowLocalVideoOpening(Bundle controlBundle, CVPlayerInfo cvPlayerInfo);

    @Override
    public void onShowNetWorkUnable(final String videoId) {
        setPlayButtonsClickEventType(ICVPlayButton.RETRY);
        // Offers a retry that plays the same video id with no extra options, and a settings button
        // that opens the system Wi-Fi settings.
        getFunctionLayout().onShow(getContext().getString(R.string.cv_check_net_work_please), null
                , new ICVFunctionLayout.ButtonClickListener(PlayerUtil.getString(getContext(), R.string.cv_retry)) {
                    @Override
                    public void onClick(View view) {
                        mIPlayerViewActionGenerator.play(videoId, null);
                    }
                }
                , new ICVFunctionLayout.ButtonClickListener(PlayerUtil.getString(getContext(), R.string.cv_setting), false) {
                    @Override
                    public void onClick(View view) {
                        PlayerUtil.openSystemWifiSettingActivity(getContext());
                    }
                });
    }

    protected abstract void onShowNextPlayInfoId(String nextPlayId);

    @Override
    public void onShowNoticeMobileNetPlay(final String videoId, final long videoSize) {
        setPlayButtonsClickEventType(ICVPlayButton.RETRY);
        // The video size is passed as the layout's second argument as a decimal string; continuing
        // replays the same id with enableMobileNet set to true.
        getFunctionLayout().onShow(getContext().getString(R.string.cv_notice_mobile_net_play) ,"" + videoSize
                , new ICVFunctionLayout.ButtonClickListener(PlayerUtil.getString(getContext(), R.string.cv_goon)) {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("enableMobileNet", true);
                        mIPlayerViewActionGenerator.play(videoId, bundle);
                    }
                }
                , null);
    }

    protected abstract void onShowOnLineVideoOpening(Bundle controlBundle, CVPlayerInfo cvPlayerInfo);


    @Override
    public void onShowPause() {
        // START makes the next click resume.
        setPlayButtonsClickEventType(ICVPlayButton.START);
    }

    @CallSuper
    @Override
    public void onShowStartPlay(long duration, int definition, @Nullable Map<String, Integer> definitionsMap) {
        // PAUSE makes the next click pause.
        setPlayButtonsClickEventType(ICVPlayButton.PAUSE);
        // A null map keeps the previous map and leaves the definition text unchanged; otherwise
        // the map is inverted to find the name for the current definition value, which is null if
        // that value is absent.
        if (definitionsMap != null) {
            mDefinitionsMap = definitionsMap;
            String definitionName = PlayerUtil.reverseMap(mDefinitionsMap).get(definition);
            getDefinitionTextView().setText(definitionName);
            getDefinitionTextView().setEnabled(true);
        }

    }

    @Override
    public void onShowToast(@NonNull String text, @Nullable String title, @Nullable OnClickListener onClickListener) {
        // The popup is created once and reused, so later toasts replace the message of the same
        // window.
        if (mToastPopupWindow == null) {
            mToastPopupWindow = new ToastPopupWindow(getContext());
        }

        mToastPopupWindow.setMessage(text, title, onClickListener);
        mToastPopupWindow.show(this);
    }

    @Override
    public void onSingleTap() {
        // Each single tap flips the controls; showing them also schedules the auto-hide.
        setControllerViewVisible(!isControllerViewVisible());
    }

    @CallSuper
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for getPlayerViewWidth and getPlayerViewHeight and saved in SaveState.
        mWidth = w;
        mHeight = h;
    }

    @CallSuper
    @Override
    public void onVideoSizeChange(int videoWidth, int videoHeight) {
        // Stored only here; subclasses override to resize the surface and are saved by
        // onPlayerFocusWillLose.
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    @CallSuper
    @Override
    public void onShowVideoOpening(Bundle controlBundle, CVPlayerInfo cvPlayerInfo) {
        // controlBundle must be non-null; a missing isLocalPlay key is treated as online playback.
        boolean isLocalPlay = controlBundle.getBoolean("isLocalPlay", false);

        setIsLocalPlay(isLocalPlay);


        // Cleared so a previous video's definitions are not offered before onShowStartPlay
        // provides new ones.
        mDefinitionsMap = null;

        // Set to PAUSE so the first click during opening pauses rather than resumes.
        setPlayButtonsClickEventType(ICVPlayButton.PAUSE);
        getFunctionLayout().setVisible(false);

        if (getTitleTextView() != null) {
            getTitleTextView().setText(cvPlayerInfo.getTitle());
        }

        // Local playback shows a fixed offline label and disables definition switching; online
        // playback shows the default label and enables it.
        if (isLocalPlay) {
            getDefinitionTextView().setText(R.string.cv_offline_play);
            getDefinitionTextView().setEnabled(false);
            onShowLocalVideoOpening(controlBundle, cvPlayerInfo);
        } else {
            getDefinitionTextView().setText(R.string.cv_default);
            getDefinitionTextView().setEnabled(true);
            onShowOnLineVideoOpening(controlBundle, cvPlayerInfo);
        }
        // Controls appear for the new video and the auto-hide countdown starts.
        setControllerViewVisible(true);

        //下一个视频
        if (getPlayerStateStore() != null) {
            String nextPlayId = getPlayerStateStore().getNextPlayId();
            onShowNextPlayInfoId(nextPlayId);
        }

        //字幕
        onSubtitleConfigChange(false);

    }

    @Override
    public void onVideoStartRender() {

    }

    @CallSuper
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag suppresses only the forward to the action generator; the function layout is
        // informed either way.
        if (!isInvalidWindowFocusChange()) {
            getIPlayerViewActionGenerator().onWindowFocusChange(hasFocus);
        }
        getFunctionLayout().onWindowFocusChange(hasFocus);
    }

    public void setControllerViewVisible(boolean controllerViewVisible) {
        // Repeated calls with the same value do nothing, so the auto-hide timer is not reset by
        // them; any real change cancels a pending hide and a show schedules a new one.
        if (mIsControllerViewVisible != controllerViewVisible) {
            this.mIsControllerViewVisible = controllerViewVisible;
            clearHideControllerViewDelayCallBack();
            if (mIsControllerViewVisible) {
                onShowControllerView();
                hideControllerViewDelay();
            } else {
                onHideControllerView();
            }
        }
    }

    public void setDoubleClickEventEnable(boolean doubleClickEventEnable) {
        mGestureProcessor.setDoubleClickEventEnable(doubleClickEventEnable);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AbstractPlayerView setInvalidWindowFocusChange(boolean invalidWindowFocusChange) {
        mInvalidWindowFocusChange = invalidWindowFocusChange;
        return this;
    }

    protected void setIsLocalPlay(boolean isLocalPlay) {
        this.mIsLocalPlay = isLocalPlay;
    }

    @Override
    public void setObtainPlayerComponentsHolder(IObtainPlayerComponentsHolder obtainPlayerComponentsHolder) {
        mIObtainPlayerComponentsHolder = obtainPlayerComponentsHolder;
    }

    @Override
    public void setObtainPlayerStateStore(IObtainPlayerStateStore IObtainPlayerStateStore) {
        mIObtainPlayerStateStore = IObtainPlayerStateStore;
    }


    /**
     * Applies the same type to every button, keeping onPlayerFocusWillLose's single-button read
     * representative.
     */
    protected void setPlayButtonsClickEventType(int clickEventType) {
        for (ICVPlayButton playButton : getPlayButtons()) {
            playButton.setClickEventType(clickEventType);
        }
    }

    @Override
    public void setPlayerHost(IPlayerHostPage ihost) {
        this.mIPlayHost = ihost;

    }

    public void setScrollGestureEnable(boolean scrollEnable) {
        mGestureProcessor.setScrollEnable(scrollEnable);
    }


    protected void setSeekingProgress(boolean seekingProgress) {
        mIsSeekingProgress = seekingProgress;
    }


    /**
     * Plain mutable holder filled by onPlayerFocusWillLose and applied by onPlayerFocusWillGain;
     * it is not parcelable and lives only in memory.
     */
    public static class PlayerViewState {
        public boolean isLocalPlay;
        public boolean controlViewVisible;
        public int mVideoWidth;
        public int mVideoHeight;
        public String title;

        public boolean loadingIsVisible;
        public int playButtonClickType;
        public String positionStr;
        public int progressBarPrecent;
        public int progressBarSecondProgress;
        public String durationStr;
        public String definitionViewStr;
        public boolean definitionTextViewClickEnable;
        public AbstractCVFunctionLayout.FunctionViewState functionViewState;
        public Map<String, Integer> definitionMap;

    }


    /**
     * Parcelable state for the framework's instance-state save; writeToParcel and the Parcel
     * constructor must keep the same field order.
     */
    static class SaveState extends View.BaseSavedState {
        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel in) {
                return new SaveState(in);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
        int mWidth;
        int mHeight;
        boolean mIsLocalPlay = false;

        public SaveState(Parcelable state) {
            super(state);
        }

        protected SaveState(Parcel in) {
            super(in);
            // Reads width, height, then the flag byte, the exact order writeToParcel writes them.
            mWidth = in.readInt();
            mHeight = in.readInt();
            mIsLocalPlay = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            super.writeToParcel(out, i);
            out.writeInt(mWidth);
            out.writeInt(mHeight);
            // The boolean is stored as a byte, 1 for true and 0 for false, matching the != 0 check
            // when reading.
            out.writeByte((byte) (mIsLocalPlay ? 1 : 0));
        }
    }
}
