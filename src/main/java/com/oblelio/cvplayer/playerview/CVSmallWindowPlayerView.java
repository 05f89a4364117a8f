/*
 * Provides the inline (small window) video player view on top of AbstractSurfacePlayerView. It
 * hands the base class its layout, its control bars, its labels, its seek bar and its play button,
 * most of them looked up lazily and cached. It sets its own height from a chosen aspect-ratio mode
 * and fades the top and bottom bars in and out. Gesture callbacks from the base class show, update
 * and dismiss three small popups for seeking, volume and brightness. On attach it reads the stored
 * ratio mode and wires the settings button to a menu for height, speed and a network check, and
 * the full-screen button to swap in a full-screen player view.
 */
package com.oblelio.cvplayer.playerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.CallSuper;
import android.support.annotation.FloatRange;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.SeekInfo;
import com.oblelio.cvplayer.action_generator.PlayerViewActionGenerator;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVFunctionLayout;
import com.oblelio.cvplayer.interfaces.ICVPlayButton;
import com.oblelio.cvplayer.interfaces.ILoadingView;
import com.oblelio.cvplayer.interfaces.IOnBackPress;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.popup_window.CVChangeSpeedPopupWindow;
import com.oblelio.cvplayer.popup_window.CVMenuPopupWindow;
import com.oblelio.cvplayer.popup_window.CVSmallWindowSelectPopupWindow;
import com.oblelio.cvplayer.popup_window.SmallBrightnessPopWindow;
import com.oblelio.cvplayer.popup_window.SmallSeekPopWindow;
import com.oblelio.cvplayer.popup_window.SmallVolumePopWindow;
import com.oblelio.cvplayer.util.PlayerToastUtil;
import com.oblelio.cvplayer.util.PlayerUtil;
import com.oblelio.cvplayer.view.AbstractCVPlayButton;
import com.oblelio.cvplayer.view.CVSeekBar;
import com.oblelio.cvplayer.view.CVSmallWindowFunctionLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CVSmallWindowPlayerView extends AbstractSurfacePlayerView {
    /**
     * 16:9 的定义比
     */
    public final static float SIXTEEN_RATIO_NINE = 16f / 9f;
    /**
     * 4:3的定义比
     */
    public final static float FOUR_RATIO_THREE = 4f / 3f;
    /**
     * Shared-preferences key for the chosen height ratio type. It is read on attach and when the
     * height menu opens, and written when the user picks an option.
     */
    public static final String CVViewHeightRadioType = "CVViewHeightRadioType";

    /**
     * Fallback ratio type used when nothing is stored under CVViewHeightRadioType. It is static
     * but not final, so a new value only takes effect at the next attach or the next time the
     * height menu opens, because that is when preferences are read.
     */
    public static int DEFAULT_HEIGHT_RADIO_TYPE = CVSmallWindowPlayerView.HEIGHT_RADIO_TYPE_SIXTEEN_NINE;
    public static final int HEIGHT_RADIO_TYPE_SIXTEEN_NINE = 0;
    public static final int HEIGHT_RADIO_TYPE_FOUR_THREE = 1;
    /**
     * Auto mode: onMeasure snaps the height to 16:9 or 4:3 depending on the video's own aspect
     * ratio.
     */
    public static final int HEIGHT_RADIO_TYPE_FIX_VIDEO = 2;
    /**
     * Lint-only restriction to the three ratio constants; SOURCE retention means it is gone at
     * runtime.
     */
    @IntDef({HEIGHT_RADIO_TYPE_SIXTEEN_NINE, HEIGHT_RADIO_TYPE_FOUR_THREE, HEIGHT_RADIO_TYPE_FIX_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewWidthHeightRadioType {
    }

    /**
     * 顶部控制条
     */
    private ViewGroup mViewGroupTop;

    /**
     * 返回按钮
     */
    private View mIbBack;

    /**
     * 底部控制条
     */
    private ViewGroup mViewGroupBottom;
    /**
     * 播放按钮
     */
    private final Set<ICVPlayButton> mICVPlayButtonSet = new LinkedHashSet<>();

    /**
     * 当前位置
     */
    private TextView mCurrentPositionTextView;
    /**
     * 视频长度
     */
    private TextView mDurationTextView;
    private CVSeekBar mSeekBar;
    private View mIbFullScreen;
    private View mIbSetting;
    private TextView mTvSubtitle;
    private TextView mTvDefinition;

    /**
     * 标题
     */
    private TextView mTitleTextView;
    /**
     * Built once by getTouchableViewLayoutParams and returned on every later call.
     */
    private FrameLayout.LayoutParams mTouchableViewLayoutParams;
    /**
     * Both animators are created on first use and reused, so every show or hide restarts the same
     * instance rather than stacking new ones.
     */
    private Animator mHideControllerAnimator = null;
    private Animator mShowControllerAnimator = null;
    /**
     * Last video size passed to onVideoSizeChange. Both stay zero until a size arrives, and
     * onMeasure treats a zero product as an unknown size.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Starts as 16:9 but is replaced from preferences in onAttachedToWindow, and again when the
     * user picks a height option.
     */
    private int mHeightRadioType = HEIGHT_RADIO_TYPE_SIXTEEN_NINE;

    public CVSmallWindowPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public CVSmallWindowPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CVSmallWindowPlayerView(@NonNull Context context, @NonNull IPlayerHostPage playerHost) {
        super(context, playerHost);
    }

    /**
     * Builds, once, a 100 ms set that fades both bars from alpha 1 to 0 together, then marks them
     * GONE when the set ends.
     */
    private Animator getHideControllerAnimator() {
        if (mHideControllerAnimator == null) {

            AnimatorSet animatorSet = new AnimatorSet().setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewGroupTop, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(mViewGroupBottom, "alpha", 1, 0)
            );
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The end callback also runs after cancel(), so a hide cut short by
                    // onShowControllerView still sets GONE here before the show animator makes the
                    // bars visible again.
                    mViewGroupTop.setVisibility(GONE);
                    mViewGroupBottom.setVisibility(GONE);
                }
            });
            mHideControllerAnimator = animatorSet;
        }
        return mHideControllerAnimator;
    }

    /**
     * Builds, once, the reverse 100 ms fade from alpha 0 to 1. The bars are made VISIBLE when it
     * starts so the fade-in can be seen.
     */
    private Animator getShowControllerAnimator() {
        if (mShowControllerAnimator == null) {

            AnimatorSet animatorSet = new AnimatorSet().setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewGroupTop, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(mViewGroupBottom, "alpha", 0, 1)
            );
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mViewGroupTop.setVisibility(VISIBLE);
                    mViewGroupBottom.setVisibility(VISIBLE);
                }

            });
            mShowControllerAnimator = animatorSet;
        }
        return mShowControllerAnimator;
    }

    @Override
    protected View getBottomControllerView() {
        return mViewGroupBottom;
    }

    /**
     * Gesture popups; each is created on first use by its getter and then kept for the life of
     * this view.
     */
    SmallBrightnessPopWindow mBrightnessPopupWindow = null;
    SmallSeekPopWindow mSeekingPopupWindow = null;
    SmallVolumePopWindow mVolumePopupWindow = null;

    public SmallBrightnessPopWindow getBrightnessPopupWindow() {
        if (mBrightnessPopupWindow == null) {
            mBrightnessPopupWindow = new SmallBrightnessPopWindow(getContext());
        }
        return mBrightnessPopupWindow;
    }

    @NonNull
    @Override
    protected View getCloseButton() {
        return mIbBack;
    }

    /**
     * Layout inflated for the control overlay; the ids looked up below come from it.
     */
    @Override
    protected int getControlViewLayoutId() {
        return R.layout.cv_view_small_window_player;
    }

    /**
     * Looked up by id on the first call and cached, so later calls skip findViewById.
     */
    @NonNull
    @Override
    protected TextView getCurrentPositionTextView() {
        if (mCurrentPositionTextView == null) {
            mCurrentPositionTextView = (TextView) findViewById(R.id.tv_current_time);
        }
        return mCurrentPositionTextView;
    }

    @Override
    protected TextView getDefinitionTextView() {
        return mTvDefinition;
    }

    @NonNull
    @Override
    protected TextView getDurationTextView() {
        if (mDurationTextView == null) {
            mDurationTextView = (TextView) findViewById(R.id.tv_duration);
        }
        return mDurationTextView;
    }

    private CVSmallWindowFunctionLayout mFunctionLayout;

    @NonNull
    @Override
    public ICVFunctionLayout getFunctionLayout() {
        if (mFunctionLayout == null) {
            // Created on first request and reused; this view is passed for both constructor
            // arguments.
            mFunctionLayout = new CVSmallWindowFunctionLayout(getContext(), this, this);
        }
        return mFunctionLayout;
    }

    @NonNull
    @Override
    protected ILoadingView getLoadingView() {
        // Creates once a 70 dp square loading view centred in the frame. The wrapper keeps its own
        // visible flag in step with the view, switching between VISIBLE and GONE.
        if (mLoadingView == null) {
            final View animatorView = View.inflate(getContext(), R.layout.cv_player_view_loading, null);
            int dimension = PlayerUtil.dip2px(getContext(), 70);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimension, dimension);
            layoutParams.gravity = Gravity.CENTER;
            animatorView.setLayoutParams(layoutParams);
            mLoadingView = new ILoadingView() {
                boolean mVisible;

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

    private ILoadingView mLoadingView;

    @NonNull
    @Override
    protected Set<ICVPlayButton> getPlayButtons() {
        // The set is filled only while it is empty, so the single ib_play button is added on the
        // first call and later calls return the same set.
        if (mICVPlayButtonSet.isEmpty()) {
            AbstractCVPlayButton ibPlay = (AbstractCVPlayButton) findViewById(R.id.ib_play);
            mICVPlayButtonSet.add(ibPlay);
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

    public SmallSeekPopWindow getSeekingPopupWindow() {
        if (mSeekingPopupWindow == null) {
            mSeekingPopupWindow = new SmallSeekPopWindow(getContext());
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

    @NonNull
    @Override
    protected FrameLayout.LayoutParams getTouchableViewLayoutParams() {
        // Touch area fills the parent minus 5 dp at top and bottom and 10 dp at each side; it is
        // built once and cached.
        if (mTouchableViewLayoutParams == null) {
            mTouchableViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mTouchableViewLayoutParams.gravity = Gravity.CENTER;
            mTouchableViewLayoutParams.topMargin = PlayerUtil.dip2px(getContext(), 5);
            mTouchableViewLayoutParams.bottomMargin = PlayerUtil.dip2px(getContext(), 5);
            mTouchableViewLayoutParams.leftMargin = PlayerUtil.dip2px(getContext(), 10);
            mTouchableViewLayoutParams.rightMargin = PlayerUtil.dip2px(getContext(), 10);
        }
        return mTouchableViewLayoutParams;
    }

    public SmallVolumePopWindow getVolumePopupWindow() {
        if (mVolumePopupWindow == null) {
            mVolumePopupWindow = new SmallVolumePopWindow(getContext());
        }
        return mVolumePopupWindow;
    }

    /**
     * After the base init, turns on scroll gestures and caches the bar and button views. Both bars
     * get this view as their click listener, so taps on them go to this view's click handling.
     */
    @Override
    protected void init() {
        super.init();
        setScrollGestureEnable(true);
        mViewGroupTop = (ViewGroup) $(R.id.top);
        mIbBack = $(R.id.ib_back);
        mViewGroupBottom = (ViewGroup) $(R.id.bottom);
        mIbFullScreen = $(R.id.ib_full_screen);
        mIbSetting = $(R.id.ib_setting);
        mTvSubtitle = (TextView) $(R.id.tv_subtitle);
        mTvDefinition = (TextView) $(R.id.tv_definition);
        mViewGroupTop.setOnClickListener(this);
        mViewGroupBottom.setOnClickListener(this);
    }


    /**
     * Runs on every attach: it reloads the ratio mode from preferences and replaces the listeners
     * on the settings and full-screen buttons.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHeightRadioType = PlayerUtil.getSharedPreferences(getContext()).getInt(CVViewHeightRadioType, DEFAULT_HEIGHT_RADIO_TYPE);
        mIbSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag stays set while the menu is open and is cleared by the menu's dismiss
                // listener.
                setInvalidWindowFocusChange(true);
                final CVMenuPopupWindow cvMenuPopupWindow = new CVMenuPopupWindow(CVSmallWindowPlayerView.this);
                cvMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setInvalidWindowFocusChange(false);
                    }
                });
                cvMenuPopupWindow.setOnMenuClickListener(new CVMenuPopupWindow.OnMenuClickListener() {
                    @Override
                    public void onChangeHeightClick() {
                        // Maps the stored type to its row in heightOptions below: 4:3 gives 0,
                        // 16:9 gives 1, and anything else, including auto, gives 2. This mapping
                        // must stay in the same order as the list.
                        float heightRadioType = PlayerUtil.getSharedPreferences(getContext()).getInt(CVViewHeightRadioType, DEFAULT_HEIGHT_RADIO_TYPE);
                        int checkedIndex;
                        if (heightRadioType == HEIGHT_RADIO_TYPE_FOUR_THREE) {
                            checkedIndex = 0;
                        } else if (heightRadioType == HEIGHT_RADIO_TYPE_SIXTEEN_NINE) {
                            checkedIndex = 1;
                        } else {
                            checkedIndex = 2;

                        }
                        // Each option pairs a label with the boxed int type that onSelectChange
                        // receives as value; the third entry selects HEIGHT_RADIO_TYPE_FIX_VIDEO.
                        List<Pair<String, Object>> heightOptions = new ArrayList<>();
                        heightOptions.add(new Pair<>("4:3", HEIGHT_RADIO_TYPE_FOUR_THREE));
                        heightOptions.add(new Pair<>("16:9", HEIGHT_RADIO_TYPE_SIXTEEN_NINE));
                        heightOptions.add(new Pair<>("自动", HEIGHT_RADIO_TYPE_FIX_VIDEO));
                        final CVSmallWindowSelectPopupWindow cvSmallWindowSelectPopupWindow = new CVSmallWindowSelectPopupWindow(CVSmallWindowPlayerView.this, checkedIndex, heightOptions);
                        // Registered for as long as the popup exists, it dismisses the popup on
                        // back press if it is showing. The dismiss listener below removes it, so
                        // the list holds no callback for a closed popup.
                        final IOnBackPress iOnBackPress = new IOnBackPress() {
                            @Override
                            public boolean onBackPress() {
                                if (cvSmallWindowSelectPopupWindow.isShowing()) {
                                    cvSmallWindowSelectPopupWindow.dismiss();
                                }
                                return false;
                            }
                        };
                        getOnBackPressCallBackList().add(iOnBackPress);
                        cvSmallWindowSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                getOnBackPressCallBackList().remove(iOnBackPress);
                            }
                        });
                        cvSmallWindowSelectPopupWindow.setOnSelectChangeListener(new CVSmallWindowSelectPopupWindow.OnSelectChangeListener() {
                            @Override
                            public void onSelectChange(int checkedIndex, Object value) {
                                // Values are the boxed ints from heightOptions. The choice is
                                // stored, applied to this view, and requestLayout makes onMeasure
                                // recompute the height.
                                Integer integer = (Integer) value;
                                PlayerUtil.getSharedPreferences(getContext()).edit().putInt(CVViewHeightRadioType, integer).apply();
                                mHeightRadioType = integer;
                                requestLayout();
                            }
                        });
                        cvSmallWindowSelectPopupWindow.showCenter(CVSmallWindowPlayerView.this);

                    }

                    @Override
                    public void onChangeSpeedClick() {
                        // Speed is read from preferences with 1 as default. Each SPEED_ARRAY entry
                        // becomes an option labelled with its value, for example "1.5", and the
                        // entry equal to the stored speed is pre-checked. If none matches,
                        // checkedIndex stays -1.
                        float playBackSpeed = PlayerUtil.getSharedPreferences(getContext()).getFloat("playBackSpeed", 1);
                        List<Pair<String, Object>> linkedList = new ArrayList<>();
                        int checkedIndex = -1;
                        for (int i = 0; i < CVChangeSpeedPopupWindow.SPEED_ARRAY.size(); i++) {
                            Float speed = CVChangeSpeedPopupWindow.SPEED_ARRAY.get(i);
                            if (playBackSpeed == speed) {
                                checkedIndex = i;
                            }
                            linkedList.add(new Pair<>("" + speed, speed));
                        }
                        final CVSmallWindowSelectPopupWindow cvSmallWindowSelectPopupWindow = new CVSmallWindowSelectPopupWindow(CVSmallWindowPlayerView.this, checkedIndex, linkedList);
                        final IOnBackPress iOnBackPress = new IOnBackPress() {
                            @Override
                            public boolean onBackPress() {
                                if (cvSmallWindowSelectPopupWindow.isShowing()) {
                                    cvSmallWindowSelectPopupWindow.dismiss();
                                }
                                return false;
                            }
                        };
                        getOnBackPressCallBackList().add(iOnBackPress);
                        cvSmallWindowSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                getOnBackPressCallBackList().remove(iOnBackPress);
                            }
                        });
                        cvSmallWindowSelectPopupWindow.setOnSelectChangeListener(new CVSmallWindowSelectPopupWindow.OnSelectChangeListener() {
                            @Override
                            public void onSelectChange(int checkedIndex, Object value) {
                                // Values are the Float entries from SPEED_ARRAY. The speed is
                                // saved, passed to setPlaybackSpeed on a new
                                // PlayerViewActionGenerator, and announced in a toast.
                                Float aFloat = (Float) value;
                                PlayerUtil.getSharedPreferences(getContext()).edit().putFloat("playBackSpeed", aFloat).apply();
                                new PlayerViewActionGenerator().setPlaybackSpeed(aFloat);
                                PlayerToastUtil.showToast(getContext(), MessageFormat.format("切换至{0}倍速", aFloat));
                            }
                        });
                        cvSmallWindowSelectPopupWindow.showCenter(CVSmallWindowPlayerView.this);
                    }

                    @Override
                    public void onNetInspectClick() {
                        testNet();
                    }
                });
                // Menu drops down anchored to the settings button.
                cvMenuPopupWindow.showAsDropDown(v);
            }
        });

        // The full-screen view is created once per listener and reused on later clicks. Because
        // the listener is replaced on each attach, a new attach also means a new full-screen view
        // on the next click.
        mIbFullScreen.setOnClickListener(new OnClickListener() {
            private CVFullScreenPlayerView mCVFullScreenPlayerView;

            @Override
            public void onClick(View v) {
                // Without a components holder there is nothing to hand the player to, so the click
                // does nothing.
                if (getPlayerComponentsHolder() == null) {
                    return;
                }
                FrameLayout frameLayout = (FrameLayout) getActivity().findViewById(android.R.id.content);
                if (mCVFullScreenPlayerView == null) {
                    mCVFullScreenPlayerView = new CVFullScreenPlayerView(getContext(), getPlayerHost());
                }
                // Detaching from any previous parent first lets the same view be added to the
                // activity's content frame again on a repeated click.
                if (mCVFullScreenPlayerView.getParent() != null) {
                    ((ViewGroup) mCVFullScreenPlayerView.getParent()).removeView(mCVFullScreenPlayerView);
                }
                frameLayout.addView(mCVFullScreenPlayerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mCVFullScreenPlayerView.bringToFront();
                // Last step: the holder is switched to the full-screen view only after it is in
                // the hierarchy and on top.
                getPlayerComponentsHolder().setIPlayerView(mCVFullScreenPlayerView);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onGSFinishSeek(@Nullable SeekInfo seekInfo) {
        super.onGSFinishSeek(seekInfo);
        getSeekingPopupWindow().dismiss();
    }

    @Override
    public void onGSFinishVolumeChange() {
        getVolumePopupWindow().dismiss();
    }

    @Override
    public void onGSHideBrightnessView() {
        getBrightnessPopupWindow().dismiss();
    }

    /**
     * Base handling runs even for a null seekInfo; the popup only updates when there is data.
     */
    @Override
    public void onGSSeekChange(@Nullable SeekInfo seekInfo) {
        super.onGSSeekChange(seekInfo);
        if (seekInfo == null) {
            return;
        }
        // The popup receives the duration, the target position being dragged to and the current
        // playback position.
        getSeekingPopupWindow().setProgress(seekInfo.duration, seekInfo.seekingPosition, seekInfo.currentPosition);
    }

    @Override
    public void onGSShowBrightnessView(int precent) {
        getBrightnessPopupWindow().setPrecent(precent);
    }

    /**
     * Percent arrives as 0–100 float and is truncated, for example 42.9 becomes 42.
     */
    @Override
    public void onGSShowVolumeChange(@FloatRange(from = 0, to = 100) float precent) {
        getVolumePopupWindow().setPrecent((int) precent);
    }

    @Override
    public void onGSStartChangeBrightness() {
        getBrightnessPopupWindow().show(this);
    }

    @Override
    public void onGSStartChangeVolume() {
        getVolumePopupWindow().show(this);
    }

    @Override
    public void onGSStartSeek() {
        super.onGSStartSeek();
        getSeekingPopupWindow().show(this);
    }

    @Override
    protected void onHideControllerView() {
        getHideControllerAnimator().start();
    }

    /**
     * getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so an
     * unspecified width also yields height 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        int heightSize;
        // With width 1080: 16:9 gives 1080 / 1.777… = 607.5, truncated to 607; 4:3 gives 810.
        if (mHeightRadioType == HEIGHT_RADIO_TYPE_SIXTEEN_NINE) {
            heightSize = (int) (widthSize / SIXTEEN_RATIO_NINE);
        } else if (mHeightRadioType == HEIGHT_RADIO_TYPE_FOUR_THREE) {
            heightSize = (int) (widthSize / FOUR_RATIO_THREE);
        } else {
            // In auto mode an unknown size falls back to 16:9. A 1920x1080 video (ratio 1.78) gets
            // 607, while 1440x1080 (1.33) or a portrait 720x1280 (0.56) gets 810.
            if (mVideoWidth * mVideoHeight == 0) {
                heightSize = (int) (widthSize / SIXTEEN_RATIO_NINE);
            } else {
                float videoAspectRatio = mVideoWidth * 1f / mVideoHeight;
                if (videoAspectRatio >= SIXTEEN_RATIO_NINE) {
                    heightSize = (int) (widthSize / SIXTEEN_RATIO_NINE);
                } else {
                    heightSize = (int) (widthSize / FOUR_RATIO_THREE);
                }
            }
        }
        // Children are measured against the computed height as an exact spec, then the measured
        // size is set explicitly to the width and that height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize,
                MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    protected void onPlayerFocusGain() {

    }

    @Override
    protected void onPlayerFocusLoss() {

    }

    /**
     * Text is set as received; null clears the label.
     */
    @Override
    public void onRenderSubtitle(@Nullable String subtitle) {
        mTvSubtitle.setText(subtitle);
    }

    /**
     * The hide animation is cancelled first so its end callback, which sets the bars GONE, runs
     * before the show animation makes them visible again.
     */
    @Override
    protected void onShowControllerView() {
        if (mHideControllerAnimator != null) {
            mHideControllerAnimator.cancel();
        }
        getShowControllerAnimator().start();
    }


    @Override
    protected void onShowLocalVideoOpening(Bundle bundle, CVPlayerInfo cvPlayerInfo) {

    }

    @Override
    protected void onShowNextPlayInfoId(String nextPlayInfoId) {

    }

    @Override
    protected void onShowOnLineVideoOpening(Bundle bundle, CVPlayerInfo cvPlayerInfo) {

    }

    /**
     * Disabling also clears the text, so an old line does not reappear when subtitles are turned
     * back on.
     */
    @Override
    public void onSubtitleConfigChange(boolean enable) {
        mTvSubtitle.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            mTvSubtitle.setText(null);
        }
    }

    /**
     * The base class is always told the new size. Identical sizes return early, and layout is
     * requested only in auto mode, because the fixed modes ignore the video size.
     */
    @Override
    @CallSuper
    public void onVideoSizeChange(int width, int height) {
        super.onVideoSizeChange(width, height);
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        if (mHeightRadioType == HEIGHT_RADIO_TYPE_FIX_VIDEO) {
            requestLayout();
        }
    }


}
