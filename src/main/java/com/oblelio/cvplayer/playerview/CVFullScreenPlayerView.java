/*
 * Landscape full-screen player view: on attach it saves the activity's requested orientation,
 * forces sensor landscape and hides the status and navigation bars, and on detach it restores all
 * three. It supplies the abstract surface player's hooks with views from its own layout, and it
 * routes gesture callbacks for seek, volume and brightness into popup windows that are created on
 * first use and shown over this view. The top and bottom bars and the lock icon fade in and out
 * through four cached alpha animators. While the view is locked, the bars stay hidden, only the
 * lock icon fades, and scroll and double-click gestures are off. Popups opened from the bars
 * register a back-press callback that dismisses them, and that callback is removed again when the
 * popup is dismissed.
 */
package com.oblelio.cvplayer.playerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.SeekInfo;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVFunctionLayout;
import com.oblelio.cvplayer.interfaces.ICVPlayButton;
import com.oblelio.cvplayer.interfaces.ILoadingView;
import com.oblelio.cvplayer.interfaces.IOnBackPress;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.popup_window.BrightnessPopWindow;
import com.oblelio.cvplayer.popup_window.CVAbstractPopupWindow;
import com.oblelio.cvplayer.popup_window.CVChangeDefinitionPopupWindow;
import com.oblelio.cvplayer.popup_window.CVChangeSpeedPopupWindow;
import com.oblelio.cvplayer.popup_window.CVSettingPopupWindow;
import com.oblelio.cvplayer.popup_window.CVVideoListPopupWindow;
import com.oblelio.cvplayer.popup_window.SeekPopWindow;
import com.oblelio.cvplayer.popup_window.VolumePopWindow;
import com.oblelio.cvplayer.util.PlayerLog;
import com.oblelio.cvplayer.util.PlayerToastUtil;
import com.oblelio.cvplayer.util.PlayerUtil;
import com.oblelio.cvplayer.view.AbstractCVPlayButton;
import com.oblelio.cvplayer.view.CVFullScreenFunctionLayout;
import com.oblelio.cvplayer.view.CVSeekBar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 横屏播放
 */
public class CVFullScreenPlayerView extends AbstractSurfacePlayerView {
    /**
     * Log tag, used when the view removes itself from its parent on focus loss.
     */
    public static final String TAG = "CVFullScreenPlayerView";
    /**
     * Posted two seconds after the status bar reappears, by the system UI listener set in
     * onAttachedToWindow, and removed again in onDetachedFromWindow.
     */
    private final Runnable mHideSystemBarRunnable = new Runnable() {
        @Override
        public void run() {
           hideSystemBar();
        }
    };
    /**
     * Insertion-ordered set that getPlayButtons fills on first call with the play button from the
     * layout; once it is non-empty, it is returned as is.
     */
    private final Set<ICVPlayButton> mICVPlayButtonSet = new LinkedHashSet<>();
    private CVFullScreenFunctionLayout mFunctionLayout;

    /**
     * activity默认的方向
     */
    private int mDefaultRequestedOrientation;
    private ViewGroup mViewGroupTop;
    private ViewGroup mViewGroupBottom;
    private CVSeekBar mSeekBar;
    private TextView mCurrentPositionTextView;
    private TextView mDurationTextView;
    private TextView mTitleTextView;
    private ImageView mIv_back;
    private ImageView mIv_setting;
    private TextView mTv_play_list;
    private ImageView mLock;
    private ImageView mNext;
    /**
     * Built once by getTouchableViewLayoutParams and then reused.
     */
    private FrameLayout.LayoutParams mTouchableViewLayoutParams;
    /**
     * 加载中
     */
    private ILoadingView mLoadingView;
    private TextView mTv_speed;
    private TextView mTv_subtitle;
    private TextView mTv_definition;
    /**
     * Set true by the system UI listener when the status bar shows again, and false by
     * hideSystemBar.
     */
    private boolean mSystemUIVisible;

    public CVFullScreenPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CVFullScreenPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CVFullScreenPlayerView(@NonNull Context context, @NonNull IPlayerHostPage playerHost) {
        super(context, playerHost);
    }

    @Override
    protected int getControlViewLayoutId() {
        return R.layout.cv_view_full_screen_player;
    }

    @Override
    protected void init() {
        super.init();
        // Scroll gestures start enabled; setLocked later turns them off and on together with
        // double-click handling.
        setScrollGestureEnable(true);

        // The bars and buttons found here are used without null checks by the animators and by the
        // listeners set in onAttachedToWindow, so these lookups must have succeeded before those
        // run.
        mViewGroupTop = (ViewGroup) $(R.id.top);
        mViewGroupBottom = (ViewGroup) $(R.id.bottom);
        mIv_back = (ImageView) $(R.id.ib_back);
        mIv_setting = (ImageView) $(R.id.ib_setting);
        mTv_play_list = (TextView) $(R.id.tv_play_list);
        mLock = (ImageView) $(R.id.ib_lock);
        mNext = (ImageView) $(R.id.ib_next);
        mTv_speed = (TextView) $(R.id.tv_change_speed);
        mTv_definition = (TextView) $(R.id.tv_video_definition);
        mTv_subtitle = (TextView) $(R.id.tv_subtitle);
    }

    /**
     * Changed only through setLocked; when true, showing or hiding the controller animates only
     * the lock icon and leaves the bars hidden.
     */
    private boolean mPlayerViewLocked;
    /**
     * The four animators are built lazily and reused; onShowControllerView cancels the hide
     * animators before starting the show animators.
     */
    private Animator mHideControllerAnimator = null;
    private Animator mHideLockerAnimator = null;
    private Animator mShowLockerAnimator = null;

    private Animator mShowControllerAnimator = null;

    /**
     * Created on first use by getBrightnessPopupWindow.
     */
    BrightnessPopWindow mBrightnessPopupWindow = null;

    /**
     * Builds once a 100 ms fade of both bars from alpha 1 to 0. At the end it sets the bars to
     * GONE so they take no clicks. Android also calls onAnimationEnd after cancel, so a cancelled
     * hide still sets GONE.
     */
    private Animator getHideControllerAnimator() {
        if (mHideControllerAnimator == null) {
            AnimatorSet animatorSet = new AnimatorSet()
                            .setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewGroupTop, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(mViewGroupBottom, "alpha", 1, 0)
            );
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewGroupTop.setVisibility(View.GONE);
                    mViewGroupBottom.setVisibility(View.GONE);
                }
            });
            mHideControllerAnimator = animatorSet;
        }
        return mHideControllerAnimator;
    }

    /**
     * Builds once a 100 ms fade of the lock icon from 1 to 0, and sets it to GONE when the fade
     * ends or is cancelled; the empty onAnimationStart does nothing.
     */
    private Animator getHideLockerAnimator() {
        if (mHideLockerAnimator == null) {
            mHideLockerAnimator = ObjectAnimator.ofFloat(mLock, "alpha", 1, 0).setDuration(100);
            mHideLockerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mLock.setVisibility(View.GONE);
                }
            });
        }
        return mHideLockerAnimator;
    }

    /**
     * Builds once the matching 100 ms fade-in. The bars are made VISIBLE in onAnimationStart so
     * that the alpha change from 0 to 1 can be seen.
     */
    private Animator getShowControllerAnimator() {
        if (mShowControllerAnimator == null) {
            AnimatorSet animatorSet = new AnimatorSet()
                    .setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewGroupTop, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(mViewGroupBottom, "alpha", 0, 1)
            );
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mViewGroupTop.setVisibility(View.VISIBLE);
                    mViewGroupBottom.setVisibility(View.VISIBLE);
                }
            });
            mShowControllerAnimator = animatorSet;
        }
        return mShowControllerAnimator;
    }

    /**
     * Fades the lock icon in and makes it visible at start; each time it reappears while the view
     * is locked, a toast is shown.
     */
    private Animator getShowLockerAnimator() {
        if (mShowLockerAnimator == null) {
            mShowLockerAnimator = ObjectAnimator.ofFloat(mLock, "alpha", 0, 1).setDuration(100);
            mShowLockerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mLock.setVisibility(View.VISIBLE);
                    if (isPlayerViewLocked()) {
                        PlayerToastUtil.showToast(getContext(),
                                getResources().getString(R.string.cv_has_locked)
                        );
                    }
                }
            });
        }
        return mShowLockerAnimator;
    }

    /**
     * Shows a popup at the right edge of this view and hides the controller. While the popup is
     * open, a back press dismisses it through a callback that returns false whether or not it
     * dismissed anything.
     */
    private void showPopupWindow(CVAbstractPopupWindow popupWindow) {
        IOnBackPress iOnBackPressCallBack = new IOnBackPress() {

            @Override
            public boolean onBackPress() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        };
        getOnBackPressCallBackList().add(iOnBackPressCallBack);
        // Removing the callback on dismiss keeps the back-press list from gathering entries for
        // popups that are already closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getOnBackPressCallBackList().remove(iOnBackPressCallBack);
            }
        });
        popupWindow.showInParentRight(this);
        // Hides the bars so they don't sit under the popup.
        setControllerViewVisible(false);
    }

    @Override
    protected View getBottomControllerView() {
        return mViewGroupBottom;
    }

    /**
     * Lazily created and reused across brightness gestures, so the percent set by
     * onGSShowBrightnessView lands on the same window that onGSStartChangeBrightness showed.
     */
    public BrightnessPopWindow getBrightnessPopupWindow() {
        if (mBrightnessPopupWindow == null) {
            mBrightnessPopupWindow = new BrightnessPopWindow(getContext());
        }
        return mBrightnessPopupWindow;
    }

    @NonNull
    @Override
    protected View getCloseButton() {
        return mIv_back;
    }

    @NonNull
    @Override
    protected TextView getCurrentPositionTextView() {
        // The current-time view is found with findViewById on first request and then cached.
        if (mCurrentPositionTextView == null) {
            mCurrentPositionTextView = (TextView) findViewById(R.id.tv_current_time);
        }
        return mCurrentPositionTextView;
    }

    @Override
    protected TextView getDefinitionTextView() {
        return mTv_definition;
    }

    @NonNull
    @Override
    protected TextView getDurationTextView() {
        if (mDurationTextView == null) {
            mDurationTextView = (TextView) findViewById(R.id.tv_duration);
        }
        return mDurationTextView;
    }

    @Override
    @NonNull
    public ICVFunctionLayout getFunctionLayout() {
        // Created once; this view is passed for both trailing constructor arguments.
        if (mFunctionLayout == null) {
            mFunctionLayout = new CVFullScreenFunctionLayout(getContext(),
                    this,this);
        }
        return mFunctionLayout;
    }

    /**
     * Inflates the loading layout as a 130 dp square centered in the frame. The mVisible flag
     * stores the last value passed to setVisible, so isVisible reports that value and not the
     * View's own visibility.
     */
    @Override
    @NonNull
    protected ILoadingView getLoadingView() {
        if (mLoadingView == null) {
            final View animatorView = View.inflate(getContext(),
                    R.layout.cv_player_view_loading, null);
            int loadingSize = PlayerUtil.dip2px(getContext(),
                    130);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(loadingSize, loadingSize);
            layoutParams.gravity = Gravity.CENTER;
            animatorView.setLayoutParams(layoutParams);
            mLoadingView = new ILoadingView() {
                public boolean mVisible;

                @Override
                public View getView() {
                    return animatorView;
                }

                @Override
                public boolean isVisible() {
                    return mVisible;
                }

                @Override
                public void setVisible(boolean visible) {
                    mVisible = visible;
                    animatorView.setVisibility(visible ? VISIBLE : GONE);
                }
            };
        }
        return mLoadingView;
    }

    @Override
    @NonNull
    protected Set<ICVPlayButton> getPlayButtons() {
        // Fills the set only while it is empty, so repeated calls add the play button once; the
        // view is cast to AbstractCVPlayButton.
        if (mICVPlayButtonSet.isEmpty()) {
            AbstractCVPlayButton playButton = (AbstractCVPlayButton) findViewById(R.id.ib_play);
            mICVPlayButtonSet.add(playButton);
        }
        return mICVPlayButtonSet;
    }

    @NonNull
    @Override
    protected CVSeekBar getSeekBar() {
        if (mSeekBar == null) {
            mSeekBar = (CVSeekBar) findViewById(R.id.seek_bar);
        }
        return mSeekBar;
    }

    /**
     * Created on first use by getSeekingPopupWindow and reused, so the progress calls during a
     * seek update the window that onGSStartSeek showed.
     */
    SeekPopWindow mSeekingPopupWindow = null;

    public SeekPopWindow getSeekingPopupWindow() {
        if (mSeekingPopupWindow == null) {
            mSeekingPopupWindow = new SeekPopWindow(getContext());
        }
        return mSeekingPopupWindow;
    }

    @Nullable
    @Override
    protected TextView getTitleTextView() {
        if (mTitleTextView == null) {
            mTitleTextView = (TextView) findViewById(R.id.tv_video_title);
        }
        return mTitleTextView;
    }

    @Override
    protected View getTopControllerView() {
        return mViewGroupTop;
    }

    @Override
    @NonNull
    protected FrameLayout.LayoutParams getTouchableViewLayoutParams() {
        if (mTouchableViewLayoutParams == null) {
            // The touchable area fills the parent minus margins of 20 dp on the left, top and
            // right and 30 dp at the bottom. At density 2.0 that is about 40 px and 60 px.
            mTouchableViewLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            mTouchableViewLayoutParams.gravity = Gravity.CENTER;

            // 边界留出边距
            mTouchableViewLayoutParams.leftMargin = PlayerUtil.dip2px(getContext(), 20);
            mTouchableViewLayoutParams.topMargin = PlayerUtil.dip2px(getContext(), 20);
            mTouchableViewLayoutParams.rightMargin = PlayerUtil.dip2px(getContext(), 20);
            mTouchableViewLayoutParams.bottomMargin = PlayerUtil.dip2px(getContext(), 30);
        }
        return mTouchableViewLayoutParams;
    }

    VolumePopWindow mVolumePopupWindow = null;

    public VolumePopWindow getVolumePopupWindow() {
        if (mVolumePopupWindow == null) {
            mVolumePopupWindow = new VolumePopWindow(getContext());
        }
        return mVolumePopupWindow;
    }

    /**
     * Hides the status and navigation bars of the activity window and records that they are
     * hidden.
     */
    void hideSystemBar(){

            PlayerUtil.setStateBarVisible(getActivityWindow(), false);
            PlayerUtil.hideNavigationBar(getActivityWindow());
            mSystemUIVisible = false;

    }

    public boolean isPlayerViewLocked() {
        return mPlayerViewLocked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The current orientation is saved before landscape is forced, so that
        // onDetachedFromWindow can restore it.
        mDefaultRequestedOrientation = getActivity().getRequestedOrientation();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        hideSystemBar();
        mViewGroupTop.setOnClickListener(this);
        mViewGroupBottom.setOnClickListener(this);
        // Does nothing when there is no state store. An empty or null next id shows the
        // last-in-chapter toast; otherwise it plays that id.
        mNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPlayerStateStore() != null) {
                    String nextPlayId = getPlayerStateStore().getNextPlayId();
                    if (TextUtils.isEmpty(nextPlayId)) {
                        PlayerToastUtil.showToast(v.getContext(),
                                getResources().getString(R.string.cv_is_last_in_chapter)
                        );
                    } else {
                        getIPlayerViewActionGenerator().play(nextPlayId, null);
                    }
                }
            }
        });
        // Builds a new settings popup on each click; its network-test item calls testNet.
        mIv_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CVSettingPopupWindow settingPopupWindow =
                        new CVSettingPopupWindow(getContext());
                settingPopupWindow.setOnSettingClickListener(new CVSettingPopupWindow.OnSettingClickListener() {
                    @Override
                    public void onNetTestClick() {
                        testNet();
                    }
                });
                showPopupWindow(settingPopupWindow);
            }
        });
        // Lists the videos in the iteration order of the store's map. The position is the index of
        // the current info in that list, and it is -1 both when there is no current info and when
        // the current info is not in the list.
        mTv_play_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPlayerStateStore() != null) {
                    List<CVPlayerInfo> cvPlayerInfos =
                            new ArrayList<CVPlayerInfo>(getPlayerStateStore().getVideoPlayBeanMap().values());
                    CVPlayerInfo currentCVPlayerInfo = getPlayerStateStore().getCurrentCVPlayerInfo();
                    int position = currentCVPlayerInfo == null ? -1 :
                            cvPlayerInfos.indexOf(currentCVPlayerInfo);
                    CVVideoListPopupWindow cvVideoListPopupWindow = new CVVideoListPopupWindow(
                            getContext(),
                            getPlayerStateStore().getChapterName(),
                            position,
                            getPlayerStateStore().getCurrentPlayerInfoId(),
                            cvPlayerInfos);
                    cvVideoListPopupWindow.setOnItemClickListener(new CVVideoListPopupWindow.OnItemClickListener() {
                        @Override
                        public boolean onItemClick(int position, CVPlayerInfo cvPlayerInfo) {
                            // 播放
                            getIPlayerViewActionGenerator().play(cvPlayerInfo.getVideoId(), null);
                            return true;
                        }
                    });
                    CVFullScreenPlayerView.this.showPopupWindow(
                            cvVideoListPopupWindow);
                }
            }
        });
        // Builds a new speed popup on each click, and passes the chosen speed straight to the
        // action generator.
        mTv_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CVChangeSpeedPopupWindow cvChangeSpeedPopupWindow = new CVChangeSpeedPopupWindow(getContext());
                cvChangeSpeedPopupWindow.setOnSpeedChangeListener(new CVChangeSpeedPopupWindow.OnSpeedChangeListener() {
                    @Override
                    public void onSpeedChange(float speed) {
                        getIPlayerViewActionGenerator().setPlaybackSpeed(speed);
                    }
                });
                CVFullScreenPlayerView.this.showPopupWindow(cvChangeSpeedPopupWindow);
            }
        });

        mTv_definition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only when there are definitions; the current label from
                // mTv_definition is passed in as the selected one.
                if (getDefinitionsMap()!=null && !getDefinitionsMap().isEmpty()) {
                    CVChangeDefinitionPopupWindow chDePop = new CVChangeDefinitionPopupWindow(getContext(),
                            mTv_definition.getText().toString(),
                            getDefinitionsMap());
                    chDePop.setOnDefinitionChangeListener(
                            new CVChangeDefinitionPopupWindow.OnDefinitionChangeListener() {
                                @Override
                                public void onDefinitionChange(String definition) {
                                   // Maps the chosen label back to its code through the same
                                   // definitions map, then sets the new label on the text view.
                                   Integer definitionCode = getDefinitionsMap().get(definition);
                                    getIPlayerViewActionGenerator().setDefinition(definitionCode);
                                    mTv_definition.setText(definition);
                                }
                            }
                    );
                    CVFullScreenPlayerView.this.showPopupWindow(chDePop);
                } else {
                    PlayerToastUtil.showToast(
                            getContext(),
                            R.string.cv_obtain_definition_error);
                }
            }
        });
        mLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old state picks the animation: unlocking shows the bars and locking hides
                // them. The lock flag is flipped only after the animation starts.
                if (isPlayerViewLocked()) {
                    getShowControllerAnimator().start();
                } else {
                    getHideControllerAnimator().start();
                }
                setLocked(!isPlayerViewLocked());
            }
        });
        getActivityWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared SYSTEM_UI_FLAG_FULLSCREEN bit means the status bar came back. Any
                // pending hide is removed first, so repeated changes leave one hide, two seconds
                // after the latest change.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    mSystemUIVisible = true;
                    getHandler().removeCallbacks(mHideSystemBarRunnable);
                    getHandler().postDelayed(mHideSystemBarRunnable,2000);
                }
            }
        });
    }

    @Override
    public boolean onBackPress() {
        // When super does not handle the back press, the view asks the manager to drop its focus;
        // it returns true only if focus was lost.
        boolean handlerBySuper = super.onBackPress();
        if (!handlerBySuper) {
            if (getPlayerComponentsHolder() != null) {
                boolean lostFocus = getPlayerComponentsHolder().getCVPlayerViewManager().requestFocusLost(this);
                if (lostFocus) {
                    return true;
                }
            }
        }
        return handlerBySuper;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending bar hide is dropped first, so it cannot hide the bars after they are
        // restored below.
        removeCallbacks(mHideSystemBarRunnable);
        super.onDetachedFromWindow();
        // Restores the orientation saved on attach, detaches the visibility listener, and shows
        // the bars again.
        getActivity().setRequestedOrientation(mDefaultRequestedOrientation);
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        PlayerUtil.setStateBarVisible(getActivityWindow(), true);
        PlayerUtil.showNavigationBar(getActivityWindow());
    }

    /**
     * Opening the function layout always clears the lock.
     */
    @Override
    public void onFunctionLayoutShow() {
        super.onFunctionLayoutShow();
        // 解锁
        if (isPlayerViewLocked()) {
            setLocked(false);
        }
    }

    @Override
    public void onGSFinishSeek(@Nullable SeekInfo seekInfo) {
        super.onGSFinishSeek(seekInfo);
        // Closes the seek popup after super has processed the seek.
        getSeekingPopupWindow().dismiss();
    }

    @Override
    public void onGSFinishVolumeChange() {
        // Hides the volume popup when a volume gesture ends.
        getVolumePopupWindow().dismiss();
    }

    @Override
    public void onGSHideBrightnessView() {
        // Hides the brightness popup when a brightness gesture ends.
        getBrightnessPopupWindow().dismiss();
    }

    @Override
    public void onGSSeekChange(@Nullable SeekInfo seekInfo) {
        super.onGSSeekChange(seekInfo);
        // A null seek info leaves the popup unchanged; otherwise it shows the duration, the target
        // position and the current position.
        if (seekInfo != null) {
            getSeekingPopupWindow().setProgress(
                    seekInfo.duration,
                    seekInfo.seekingPosition,
                    seekInfo.currentPosition
            );
        }
    }

    @Override
    public void onGSShowBrightnessView(int percent) {
        // Updates the brightness popup with the gesture's percent.
        getBrightnessPopupWindow().setPrecent(percent);
    }

    @Override
    public void onGSShowVolumeChange(@FloatRange(from = 0, to = 100) float progress) {
        // The progress is in the range 0 to 100 and is truncated to an int, so 57.9 becomes 57.
        getVolumePopupWindow().setPrecent((int) progress);
    }

    @Override
    public void onGSStartChangeBrightness() {
        // Shows the shared brightness popup over this view.
        getBrightnessPopupWindow().show(this);
    }

    @Override
    public void onGSStartChangeVolume() {
        // Shows the shared volume popup over this view.
        getVolumePopupWindow().show(this);
    }

    @Override
    public void onGSStartSeek() {
        // Calls super first, then shows the shared seek popup over this view.
        super.onGSStartSeek();
        getSeekingPopupWindow().show(this);
    }

    @Override
    protected void onHideControllerView() {
        // 如果当前页面已经锁定了，不需要进行页面的隐藏
        if (isPlayerViewLocked()) {
            // While locked, the bars are already hidden, so only the lock icon fades out.
            getHideLockerAnimator().start();
        } else {
            getHideControllerAnimator().start();
            getHideLockerAnimator().start();
        }
    }

    @Override
    protected void onPlayerFocusGain() {
        // Do nothing
    }

    /**
     * Clears the lock and removes this view from its parent, except when it is the only player
     * view registered for its host page. With two player views on the page, for example, it is
     * removed. With no components holder, it is always removed.
     */
    @Override
    protected void onPlayerFocusLoss() {
        setLocked(false);
        boolean needRemove = true;
        if (getPlayerComponentsHolder() != null) {
            List<IPlayerView> activityPlayers = getPlayerComponentsHolder()
                    .getCVPlayerViewManager().getHostPagePlayerViews(getPlayerHost());
            if (activityPlayers.size() == 1 && activityPlayers.contains(this)) {
                needRemove = false;
            }
        }
        if (needRemove) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(CVFullScreenPlayerView.this);
                PlayerLog.d(TAG, "remove from parent");
            }
        }
    }

    @Override
    public void onRenderSubtitle(@Nullable String text) {
        // Shows the subtitle text as given; null clears it.
        mTv_subtitle.setText(text);
    }

    @Override
    protected void onShowControllerView() {
        // The hide animators are cancelled before the show animators start. The cancel triggers
        // their end handler, which sets the views to GONE, and the show animator's start handler
        // then sets them back to VISIBLE.
        if (mHideControllerAnimator != null) {
            mHideControllerAnimator.cancel();
        }
        if (mHideLockerAnimator != null) {
            mHideLockerAnimator.cancel();
        }
        if (isPlayerViewLocked()) {
            getShowLockerAnimator().start();
        } else {
            getShowControllerAnimator().start();
            getShowLockerAnimator().start();
        }
    }

    @Override
    protected void onShowLocalVideoOpening(Bundle extra, CVPlayerInfo cvPlayBean) {
        // Do nothing
    }

    @Override
    protected void onShowNextPlayInfoId(String nextPlayId) {
        // With no next id, the next button is disabled and dimmed to 40% alpha; otherwise it is
        // enabled at full alpha.
        mNext.setEnabled(!TextUtils.isEmpty(nextPlayId));
        mNext.setAlpha(TextUtils.isEmpty(nextPlayId) ? 0.4f : 1.0f);
    }

    @Override
    protected void onShowOnLineVideoOpening(Bundle extra, CVPlayerInfo cvPlayInfoBean) {
        // Do nothing
    }

    @Override
    public void onShowStartPlay(long duration, int definition, @Nullable Map<String, Integer> definitionsMap) {
        super.onShowStartPlay(duration, definition, definitionsMap);
    }

    @Override
    public void onShowVideoOpening(Bundle extra, CVPlayerInfo cvPlayInfoBean) {
        super.onShowVideoOpening(extra, cvPlayInfoBean);
    }

    @Override
    public void onSubtitleConfigChange(boolean isSubtitleExists) {
        // Hides the subtitle line when no subtitle exists, and clears its text so that stale text
        // does not show if it becomes visible again.
        mTv_subtitle.setVisibility(isSubtitleExists ? VISIBLE : GONE);
        if (!isSubtitleExists) {
            mTv_subtitle.setText(null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the bars each time the window regains focus, for example after a dialog closes.
        if(hasFocus){
            hideSystemBar();
        }
    }

    /**
     * Sets the lock flag, marks the lock icon as selected, and turns scroll and double-click
     * gestures off while locked. It runs no animation; callers start the animators themselves.
     */
    public void setLocked(boolean locked) {
        this.mPlayerViewLocked = locked;
        mLock.setSelected(isPlayerViewLocked());
        boolean enableGestureEvent = !isPlayerViewLocked();
        setScrollGestureEnable(enableGestureEvent);
        setDoubleClickEventEnable(enableGestureEvent);
    }
}
