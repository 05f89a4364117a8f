/*
 * Drives an overlay over the player that shows a title, a second message line and up to two
 * buttons, for error screens, a play-complete screen and a countdown that auto-plays the next
 * video. The view is a ViewStub built in the constructor from the subclass layout and inflated the
 * first time content is needed, after which the subclass binds its views in inflate(). onShow is
 * the one path that fills the views, stores the two ButtonClickListener objects and makes the
 * layout visible, and onShowError and onShowPlayComplete both end in it. The countdown animator is
 * shared state: hiding, losing window focus, detaching and saving state all cancel it, which swaps
 * in the plain completion screen.
 */
package com.oblelio.cvplayer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.PlayerComponentsHolder;
import com.oblelio.cvplayer.PlayerStateStore;
import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.action_generator.PlayerViewActionGenerator;
import com.oblelio.cvplayer.interfaces.ICVFunctionLayout;
import com.oblelio.cvplayer.interfaces.IErrorReporter;
import com.oblelio.cvplayer.interfaces.IObtainPlayerComponentsHolder;
import com.oblelio.cvplayer.interfaces.IObtainPlayerStateStore;
import com.oblelio.cvplayer.util.PlayerToastUtil;
import com.oblelio.cvplayer.util.PlayerUtil;

import java.text.MessageFormat;

public abstract class AbstractCVFunctionLayout implements ICVFunctionLayout {

    /**
     * Null until the stub is inflated, and checked throughout as the "already inflated" flag.
     */
    private View mContentView;
    private final Context mContext;
    private final ViewStub mViewStub;
    /**
     * Last value passed to setVisible, kept apart from the view's real visibility, which
     * onSaveFunctionViewState reads separately.
     */
    private boolean mVisible;
    private ButtonClickListener mBtn1ClickListener;
    private ButtonClickListener mBtn2ClickListener;
    private OnVisibleListener mOnVisibleListener;
    private ButtonClickListener mReplayClickListener;
    /**
     * Non-null only while a countdown exists; set to null when it ends or is cancelled.
     */
    private ValueAnimator mAutoPlayAnimator;
    private PlayerViewActionGenerator mPlayerViewActionGenerator;


    private final IObtainPlayerComponentsHolder mObtainPlayerComponentsHolder;
    private final IObtainPlayerStateStore mObtainPlayerStateStore;

    public AbstractCVFunctionLayout(Context context, IObtainPlayerComponentsHolder obtainPlayerComponentsHolder, IObtainPlayerStateStore obtainPlayerStateStore) {
        mContext = context;
        mObtainPlayerComponentsHolder = obtainPlayerComponentsHolder;
        mObtainPlayerStateStore = obtainPlayerStateStore;
        // getLayoutResId() and init() run inside this constructor, before any subclass constructor
        // body or field initializer, so overrides must not rely on subclass fields.
        mViewStub = new ViewStub(mContext, getLayoutResId());
        init();
    }

    /**
     * isStarted() is already true during the one-second start delay, so a countdown can be
     * cancelled before its first tick.
     */
    private void cancelAutoPlay() {
        if (mAutoPlayAnimator != null && mAutoPlayAnimator.isStarted()) {
            // Listeners are removed before cancel() because cancel() fires onAnimationEnd, which
            // would otherwise play the next video and hide the layout.
            mAutoPlayAnimator.removeAllUpdateListeners();
            mAutoPlayAnimator.removeAllListeners();
            mAutoPlayAnimator.cancel();
            mAutoPlayAnimator = null;
            // After a cancel the overlay falls back to the completion screen with only the replay
            // button.
            showPlayCompleteNotAutoNext();
        }
    }

    /**
     * Runs once; ViewStub.inflate() needs the stub to already sit in a parent view, so the stub
     * from getViewStub() must be added to the hierarchy before any content is requested.
     */
    private void inflateContentView() {
        if (mContentView == null) {
            mContentView = mViewStub.inflate();
            // The subclass hook binds the title, message and button views here, so getButton1()
            // and getButton2() below return real views.
            inflate();
            // Button 1 hides the layout when its listener asks for dismissal after the click.
            getButton1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing when onShow was given a null listener for this button,
                    // although onShow also hides the button in that case.
                    if (mBtn1ClickListener != null) {
                        mBtn1ClickListener.onClick(v);
                        if (mBtn1ClickListener.isAfterClickDismiss()) {
                            setVisible(false);
                        }
                    }
                }
            });
            getButton2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtn2ClickListener != null) {
                        mBtn2ClickListener.onClick(v);
                        if (mBtn2ClickListener.isAfterClickDismiss()) {
                            setVisible(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Completion screen without auto-next: the finished-chapter title, the encourage text, replay
     * as button 1 and no button 2.
     */
    private void showPlayCompleteNotAutoNext() {
        onShow(getString(R.string.cv_chapter_finish_play), getEncourageWord(), getReplayClickListener(), null);
    }

    /**
     * Goes through getContentView(), so a lookup inflates the stub if it has not been inflated
     * yet.
     */
    protected View findViewById(@IdRes int vid) {
        return this.getContentView().findViewById(vid);
    }

    @NonNull
    protected abstract TextView getButton1();


    @NonNull
    protected abstract TextView getButton2();

    @NonNull
    @Override
    public View getContentView() {
        if (mContentView == null) {
            inflateContentView();
        }
        return mContentView;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null when no state store is available; otherwise a fixed label followed by today's
     * play duration in milliseconds, formatted by PlayerUtil.ms2SHI_FEN.
     */
    protected String getEncourageWord() {
        return getObtainPlayerStateStore().getPlayerStateStore() == null
                ? null
                : ("今天已学习" +
                PlayerUtil.ms2SHI_FEN(getObtainPlayerStateStore().getPlayerStateStore().getTodayPlayDuration()));
    }

    @NonNull
    protected abstract TextView getHideMessageView();

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Builds the countdown title: the number, a fixed label and the next title. The red span
     * covers exactly one character, which matches the single-digit values 5 down to 0 used by the
     * countdown, so for 5 only the "5" is red.
     */
    public CharSequence getNextPlayWord(int countDown, String nextVideoTitle) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        SpannableString timeSpannableString = new SpannableString(String.valueOf(countDown));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        timeSpannableString.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(timeSpannableString);
        spannableStringBuilder.append("秒后播放 ");
        spannableStringBuilder.append(nextVideoTitle);
        return spannableStringBuilder;
    }

    public IObtainPlayerComponentsHolder getObtainPlayerComponentsHolder() {
        return mObtainPlayerComponentsHolder;
    }

    public IObtainPlayerStateStore getObtainPlayerStateStore() {
        return mObtainPlayerStateStore;
    }

    public PlayerViewActionGenerator getPlayerViewActionGenerator() {
        return mPlayerViewActionGenerator;
    }

    /**
     * Built once and reused, so the same listener object is shared by every screen that shows
     * replay.
     */
    protected ButtonClickListener getReplayClickListener() {
        if (mReplayClickListener == null) {
            mReplayClickListener = new ButtonClickListener(PlayerUtil.getString(mContext, R.string.cv_replay)) {
                @Override
                public void onClick(View v) {
                    // Stops a running countdown before restarting, so its end callback cannot also
                    // start the next video.
                    cancelAutoPlay();
                    mPlayerViewActionGenerator.restart(true);
                }
            };
        }
        return mReplayClickListener;
    }

    protected String getString(@StringRes int resId) {
        return getContext().getResources().getString(resId);
    }

    @NonNull
    protected abstract TextView getTitleView();

    @Override
    @NonNull
    public ViewStub getViewStub() {
        return mViewStub;
    }

    protected void inflate() {

    }

    /**
     * Subclasses must call super because every button listener here uses the action generator
     * created in this method.
     */
    @CallSuper
    protected void init() {
        mPlayerViewActionGenerator = new PlayerViewActionGenerator();
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    /**
     * A new listener per call, bound to the given video id, for the manual "play next" button.
     */
    public ButtonClickListener newNextPlayClickListener(final String nextVideoId) {
        return new ButtonClickListener(PlayerUtil.getString(mContext, R.string.cv_play_next)) {
            @Override
            public void onClick(View v) {
                mPlayerViewActionGenerator.play(nextVideoId, null);
            }
        };
    }


    @Override
    public void onDetachedFromWindow() {
        cancelAutoPlay();
    }

    /**
     * A null state means nothing was visible when saved, so the layout is hidden. Otherwise onShow
     * rebuilds the screen and makes it visible, and the saved flag then sets the final visibility.
     */
    @Override
    public void onRestoreFunctionViewState(@Nullable FunctionViewState functionViewState) {
        if (functionViewState != null) {
            onShow(functionViewState.title, functionViewState.hideMsg, functionViewState.buttonListener1, functionViewState.buttonListener2);
            setVisible(functionViewState.visible);
        } else {
            setVisible(false);
        }

    }

    @Nullable
    @Override
    public FunctionViewState onSaveFunctionViewState() {
        // Cancelling first means a running countdown is saved as the completion screen, not as
        // countdown text that would be stale on restore.
        cancelAutoPlay();
        FunctionViewState functionViewState = null;
        // Returns null when hidden; the saved title and message are plain strings, so colour spans
        // are not kept.
        if (isVisible()) {
            functionViewState = new FunctionViewState();
            functionViewState.title = getTitleView().getText().toString();
            functionViewState.buttonListener1 = mBtn1ClickListener;
            functionViewState.buttonListener2 = mBtn2ClickListener;
            functionViewState.hideMsg = getHideMessageView().getText().toString();
            functionViewState.visible = getContentView().getVisibility() == View.VISIBLE;
        }
        return functionViewState;
    }

    @Override
    public void onShow(CharSequence title, CharSequence hideMsg, ButtonClickListener buttonListener1, ButtonClickListener buttonListener2) {
        // Inflation must happen before the view getters below are used, since subclasses bind
        // those views during inflation.
        if (mContentView == null) {
            inflateContentView();
        }

        getTitleView().setText(title);

        getHideMessageView().setText(hideMsg);
        mBtn1ClickListener = buttonListener1;

        // A null listener hides that button entirely, with View.GONE, so it takes no space;
        // otherwise the button label comes from the listener's text.
        getButton1().setVisibility(mBtn1ClickListener == null ? View.GONE : View.VISIBLE);
        if (mBtn1ClickListener != null) {
            getButton1().setText(mBtn1ClickListener.getText());
        }
        mBtn2ClickListener = buttonListener2;

        getButton2().setVisibility(mBtn2ClickListener == null ? View.GONE : View.VISIBLE);
        if (mBtn2ClickListener != null) {
            getButton2().setText(mBtn2ClickListener.getText());
        }
        setVisible(true);
    }


    @Override
    public void onShowError(CVErrorCode cvErrorCode, final Bundle bundle) {

        ButtonClickListener buttonListener1 = null;
        ButtonClickListener buttonListener2 = null;
        // A null code is treated as UN_KNOW, which falls to the default branch.
        if (cvErrorCode == null) {
            cvErrorCode = CVErrorCode.UN_KNOW;
        }
        switch (cvErrorCode) {
            case INVALID_REQUEST:
                buttonListener1 = new ButtonClickListener(getString(R.string.cv_upload_video_state_error), false) {
                    @Override
                    public void onClick(View v) {
                        // Nothing is reported when no components holder is available. The bundle
                        // passed to onShowError is only read here, on click, so for
                        // INVALID_REQUEST it must be non-null.
                        PlayerComponentsHolder playerComponentsHolder = getObtainPlayerComponentsHolder().getPlayerComponentsHolder();
                        if (playerComponentsHolder != null) {
                            playerComponentsHolder.getIErrorReporter().report(
                                    "video_state_illegal",
                                    bundle.getString("videoId"),
                                    bundle.getString("videoTitle"),
                                    bundle.getString("reportDetail"),
                                    new IErrorReporter.CallBack() {

                                        @Override
                                        public void onError() {
                                            PlayerToastUtil.showToast(getContext(), "反馈失败，请稍后再试");
                                        }

                                        @Override
                                        public void onSuccess() {
                                            getButton2().setVisibility(View.INVISIBLE);
                                            PlayerToastUtil.showToast(getContext(), "反馈成功，我们会立即处理");
                                        }
                                    }
                            );
                        }
                    }
                };
                buttonListener2 = new ButtonClickListener(getString(R.string.cv_retry)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().restart(false);
                    }
                };
                break;
            case LOCAL_File_ERROR:
                buttonListener1 = new ButtonClickListener(getString(R.string.cv_retry)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().restart(false);
                    }
                };
                buttonListener2 = new ButtonClickListener(getString(R.string.cv_try_to_play_online_video)) {
                    @Override
                    public void onClick(View v) {
                        // Replays the current item with "useLocalFile" set to false; nothing
                        // happens when the state store is missing.
                        PlayerStateStore playerStateStore = getObtainPlayerStateStore().getPlayerStateStore();
                        if (playerStateStore != null) {
                            String currentPlayerInfoId = playerStateStore.getCurrentPlayerInfoId();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("useLocalFile", false);
                            getPlayerViewActionGenerator().play(currentPlayerInfoId, bundle);
                        }
                    }
                };
                break;
            case NETWORK_ERROR:
                buttonListener1 = new ButtonClickListener(getString(R.string.cv_retry)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().restart(false);
                    }
                };
                buttonListener2 = new ButtonClickListener(getString(R.string.cv_change_net_line)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().setNetworkLine(1);
                    }
                };
                break;
            case ROUTE_ERROR:
                buttonListener1 = new ButtonClickListener(getString(R.string.cv_change_net_line)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().setNetworkLine(1);
                    }
                };
                buttonListener2 = new ButtonClickListener(getString(R.string.cv_retry)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().restart(false);
                    }
                };
                break;
            case PROCESS_FAIL:
                buttonListener1 = new ButtonClickListener(getString(R.string.cv_change_net_line)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().setNetworkLine(1);
                    }
                };
                buttonListener2 = new ButtonClickListener(getString(R.string.cv_retry)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().restart(false);
                    }
                };

                break;

            // Covers UN_KNOW and any code without its own case: a single retry button that calls
            // restart(true), where the specific cases call restart(false).
            default:
                buttonListener1 = new ButtonClickListener(getString(R.string.cv_retry)) {
                    @Override
                    public void onClick(View v) {
                        getPlayerViewActionGenerator().restart(true);
                    }
                };

        }
        onShow(getString(cvErrorCode.getErrorDesc()), MessageFormat.format("错误码:{0}:{1}", cvErrorCode.getCodePrefix(), cvErrorCode.getCode()), buttonListener1, buttonListener2);
    }

    @Override
    public void onShowPlayComplete(final String nextVideoTitle, final String nextVideoId) {
        if (TextUtils.isEmpty(nextVideoId) || TextUtils.isEmpty(nextVideoId)) {// 没有下一节
            showPlayCompleteNotAutoNext();
            return;
        }

        if (PlayerUtil.getSharedPreferences(getContext()).getBoolean("autoPlayNext", true)) {// 自动播放下一节

            // Shows the first countdown frame right away, so the title reads 5 during the
            // one-second start delay.
            onShow(getNextPlayWord(5, nextVideoTitle), getEncourageWord(), getReplayClickListener(), null);

            // Counts 5 down to 0 over 5000 ms after a 1000 ms delay, so the next video starts
            // about six seconds after this call; each tick rewrites the title with the current
            // number.
            mAutoPlayAnimator = ValueAnimator.ofInt(5, 0);
            mAutoPlayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    getTitleView().setText(getNextPlayWord(value, nextVideoTitle));
                }
            });
            mAutoPlayAnimator.setDuration(5 * 1000);
            mAutoPlayAnimator.setStartDelay(1000);
            mAutoPlayAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Cleared before setVisible(false), because setVisible(false) calls
                    // cancelAutoPlay(), which would otherwise see a started animator and bring up
                    // the completion screen again.
                    mAutoPlayAnimator = null;
                    /*这个地方直接把自身隐藏*/
                    mPlayerViewActionGenerator.play(nextVideoId, null);
                    setVisible(false);
                }
            });
            mAutoPlayAnimator.start();
        } else {
            // With auto-play off, the user gets replay as button 1 and "play next" for the given
            // id as button 2.
            onShow(
                    getString(R.string.cv_chapter_finish_play),
                    getEncourageWord(),
                    getReplayClickListener(),
                    newNextPlayClickListener(nextVideoId)
            );

        }
    }

    /**
     * 窗口焦点变化时，不再自动播放下一节
     */
    @Override
    public void onWindowFocusChange(boolean hasFocus) {
        cancelAutoPlay();
    }

    @Override
    public void setOnVisibleListener(OnVisibleListener onVisibleListener) {
        this.mOnVisibleListener = onVisibleListener;
    }

    @Override
    public void setVisible(boolean visible) {
        this.mVisible = visible;
        if (visible) {
            getContentView().setVisibility(View.VISIBLE);
            if (mOnVisibleListener != null) {
                mOnVisibleListener.onFunctionLayoutShow();
            }
        } else {
            getContentView().setVisibility(View.GONE);

            if (mOnVisibleListener != null) {
                mOnVisibleListener.onFunctionLayoutHide();
            }
            // Hiding stops any running countdown; cancelAutoPlay() then puts up the completion
            // screen.
            cancelAutoPlay();
        }
    }

    /**
     * Snapshot used to rebuild the overlay; it holds the listener objects themselves, so their
     * click behaviour and labels return with it.
     */
    public static class FunctionViewState {
        public String title;
        public String hideMsg;
        public boolean visible;
        public ButtonClickListener buttonListener1;
        public ButtonClickListener buttonListener2;

    }
}
