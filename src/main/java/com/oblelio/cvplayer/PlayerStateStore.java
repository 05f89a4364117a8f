/*
 * Holds the live state of one video player: the video list, which video is current or being tried,
 * the player state (idle, preparing, prepared, playing, paused, error), readiness, buffering and
 * the auto-play and resume flags. The constructor registers an IActionHandler for each action from
 * the view, the media player, the activity lifecycle and the device. Each handler updates this
 * state and then forwards events to three receivers: the player engine, the view and the listener
 * side. Player-engine events that open, start, pause or stop a video pass through sendPlayerEvent,
 * which moves the state machine before the engine gets the command. Play records are saved through
 * the optional video record DB before a video is opened, before the list is replaced and when the
 * activity pauses.
 */
package com.oblelio.cvplayer;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.View;

import com.oblelio.cvplayer.action_generator.PlayerViewActionGenerator;
import com.oblelio.cvplayer.constant.ActionTypeConstant;
import com.oblelio.cvplayer.constant.EventIDConstant;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.event_receiver.PlayerEventReceiver;
import com.oblelio.cvplayer.event_receiver.PlayerListenerInfoEventReceiver;
import com.oblelio.cvplayer.event_receiver.PlayerViewEventReceiver;
import com.oblelio.cvplayer.imples.AbstractStateStore;
import com.oblelio.cvplayer.interfaces.IActionHandler;
import com.oblelio.cvplayer.interfaces.ICVFunctionLayout;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfoRecord;
import com.oblelio.cvplayer.interfaces.ILocalFileProcessor;
import com.oblelio.cvplayer.interfaces.IObtainContext;
import com.oblelio.cvplayer.interfaces.IVideoRecordDB;
import com.oblelio.cvplayer.subtitle.SubtitleParser;
import com.oblelio.cvplayer.util.PlayTimeRecorder;
import com.oblelio.cvplayer.util.PlayerLog;
import com.oblelio.cvplayer.util.PlayerNetworkUtil;
import com.oblelio.cvplayer.util.PlayerUtil;
import com.oblelio.cvplayer.view.AbstractCVFunctionLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handlers are registered with the inherited addActionHandler, keyed by action-type constants.
 * AbstractStateStore decides what happens with each handler's boolean result.
 */
public class PlayerStateStore extends AbstractStateStore {
    public static final String TAG = "PlayerStateStore";
    //播放器状态
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_PREPARING = 1;
    public static final int PLAYER_STATE_PREPARED = 2;
    public static final int PLAYER_STATE_PLAYING = 3;
    public static final int PLAYER_STATE_PAUSE = 4;
    public static final int PLAYER_STATE_ERROR = 5;
    /**
     * 页面级别
     */
    public static final int ACTIVITY_STATE_CREATED = 0;
    public static final int ACTIVITY_STATE_ON_FRONT = 1;
    public static final int ACTIVITY_STATE_STOPED = 2;
    public static final int ACTIVITY_STATE_DESTROYED = 3;


    /**
     * These three are the targets of sendPlayerEvent, sendViewEvent and sendPlayerListenerEvent.
     * Each one builds its Message through obtainMessage(action) before the incoming message is
     * passed on.
     */
    private final PlayerEventReceiver mPlayerEventReceiver;
    private final PlayerViewEventReceiver mPlayerViewEventReceiver;
    private final PlayerListenerInfoEventReceiver mPlayerListenerInfoEventReceiver;
    private final PlayerComponentsHolder mPlayerComponentsHolder;
    private final IObtainContext mObtainContext;


    /**
     * Tracks playing time. Its start mark is reset when the state changes into PLAYING, and its
     * end mark when the state changes to anything else. refreshToday runs on every progress tick,
     * and getTodayPlayDuration reads the result.
     */
    private final PlayTimeRecorder mPlayTimeRecorder;

    //播放器是否可以操作
    private boolean mPlayerIsReady = false;

    private final LocalFileEncoder localFileEncoder;

    //全部视频列表
    private final Map<String, CVPlayerInfo> mVideoPlayBeanMap = Collections.synchronizedMap(new LinkedHashMap<String, CVPlayerInfo>());
    /**
     * 正在播放或者播放结束的playInfo
     */
    private volatile String mCurrentPlayerInfoId = null;
    /**
     * 正在试图打开的视频,
     */
    private volatile String mTryPlayVideoId = null;

    /**
     * Set by every RESET_PLAY_INFO_LIST, even one with an empty or null list, so it becomes null
     * when the message carries no chapterName.
     */
    private String mChapterName = null;

    //播放器是否在缓冲
    private volatile boolean mPlayerIsBuffering = true;
    /**
     * When true, a pending ON_PREPARED or ON_BUFFER_END starts playback on its own. PLAY and SEEK
     * set it. A pause action, the audition end, the activity pause, ifPlayingPreformPause and a
     * failed network check clear it.
     */
    private boolean mBufferedAutoPlay = false;
    /**
     * Records that playback should come back after an interruption. A successful PLAY and
     * ifPlayingPreformPause set it, an explicit PAUSE action and the audition end clear it, and
     * ifPausePerformPlaying reads it together with mBufferedAutoPlay.
     */
    private boolean mNeedResumePlay = false;
    //是否处理窗口焦点事件
    private AtomicBoolean mWindowFocusEventEnable = new AtomicBoolean(true);
    //是否是通过本地路径playr
    private boolean mIsLocalPlay = false;

    //中转一些额外信息bundle
    private final Bundle mPlayInfoBundle = new Bundle();

    //页面的生命状态
    private int mActivityState = ACTIVITY_STATE_CREATED;

    /**
     * Changed only by setCurrentPlayerState, which compares the old value with the new one to
     * decide which play-time mark to reset.
     */
    private int mCurrentPlayerState = PLAYER_STATE_IDLE;


    /**
     * All handlers are registered before the final fields are assigned at the end. This works
     * because handlers read those fields only when a message arrives. playVideoActionHandler is a
     * field initializer, which Java runs before this body, so it is already non-null when it is
     * registered. A null localFileEncoder ends construction with a NullPointerException after
     * every handler is in place.
     */
    PlayerStateStore(PlayerComponentsHolder playerComponentsHolder,
                     IObtainContext obtainContext,
                     PlayerEventReceiver playerEventReceiver,
                     PlayerViewEventReceiver playerViewEventReceiver,
                     PlayerListenerInfoEventReceiver playerListenerInfoEventReceiver,
                     LocalFileEncoder localFileEncoder) {

        //尝试播放实际操作
        addActionHandler(ActionTypeConstant.PlayerViewActionType.PLAY, playVideoActionHandler);
        // RESTART replays the last attempted video (mTryPlayVideoId). This can differ from the
        // current one when the last PLAY stopped at a network check.
        addActionHandler(ActionTypeConstant.PlayerViewActionType.RESTART, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                Bundle data = message.getData();
                data.putString("videoId", mTryPlayVideoId);
                //网络切换是否重置进度
                boolean resetPosition = data.getBoolean("resetPosition", false);
                // Example: resetPosition true gives seekAtStart false, so the play handler adds no
                // start position. An absent or false resetPosition keeps the seek to the saved
                // position.
                data.putBoolean("seekAtStart", !resetPosition);
                // Delegates with the same Message, so the videoId and seekAtStart written here
                // reach the play handler.
                playVideoActionHandler.handleMessage(message);
                return true;
            }
        });
        //播放器准备完成
        addActionHandler(ActionTypeConstant.PlayerViewActionType.PAUSE, new PlayerReadyActionHandler() {
            // Clears both flags, so that neither a later ON_PREPARED or ON_BUFFER_END nor a focus
            // or lifecycle resume restarts a video the user paused.
            protected boolean doOnPlayerReady(Message message) {
                mBufferedAutoPlay = false;
                mNeedResumePlay = false;
                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_PAUSE_VIDEO, message);
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_PAUSE, message);
                // The listener is told which video was paused, using the current id.
                message.getData().putString("videoId", getCurrentPlayerInfoId());
                sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PAUSE, message);
                return true;

            }

            // Before the player is ready there is nothing to pause. Clearing auto-play still keeps
            // the coming ON_PREPARED from starting playback.
            protected boolean doOnPlayerNotReady(Message message) {
                mBufferedAutoPlay = false;
                return false;
            }
        });
        //开始播放
        addActionHandler(ActionTypeConstant.PlayerViewActionType.RESUME, new PlayerReadyActionHandler() {
            // TO_START_VIDEO moves the state to PLAYING first, which marks the player ready, hides
            // loading and asks for keep-screen-on before the view shows the playing UI.
            protected boolean doOnPlayerReady(Message message) {

                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_START_VIDEO, message);
                sendViewEventShowPlaying(message);
                sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PLAYING, message);
                return true;
            }

            protected boolean doOnPlayerNotReady(Message message) {
                return false;
            }
        });
        //播放暂停
        addActionHandler(ActionTypeConstant.PlayerViewActionType.SEEK, new PlayerReadyActionHandler() {

            // Loading is shown if the store was not already buffering, and auto-play is armed. A
            // following ON_BUFFER_END therefore starts playback, even if the video was paused
            // before the seek.
            protected boolean doOnPlayerReady(Message message) {
                setPlayerIsBuffering(true, message);
                //通知controller层切换到暂停状态
                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_SEEK_VIDEO, message);
                mBufferedAutoPlay = true;
                return true;
            }

            protected boolean doOnPlayerNotReady(Message message) {
                return false;
            }
        });
        addActionHandler(ActionTypeConstant.PlayerViewActionType.SET_PLAYBACK_SPEED, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_SET_SPEED, message);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.PlayerViewActionType.SURFACE_CHANGE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_SET_SURFACE, message);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.PlayerViewActionType.SET_DEFINITION, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                // The current position is attached so the engine can continue from it after the
                // definition switch. Without a current video the event goes out without a
                // position.
                CVPlayerInfo bean = getCurrentCVPlayerInfo();
                if (bean != null) {
                    message.getData().putLong("position", bean.getCurrentPosition());
                }
                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_SET_DEFINITION, message);
                return true;
            }
        });
        // Works like SET_DEFINITION, attaching the current position, but for a network line
        // change.
        addActionHandler(ActionTypeConstant.PlayerViewActionType.SET_NET_LINE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                CVPlayerInfo bean = getCurrentCVPlayerInfo();
                if (bean != null) {
                    message.getData().putLong("position", bean.getCurrentPosition());
                }
                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_SET_NET_LINE, message);
                return false;
            }
        });

        //设置播放文件列表

        addActionHandler(ActionTypeConstant.PlayerViewActionType.RESET_PLAY_INFO_LIST, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                mChapterName = message.getData().getString("chapterName");
                // A snapshot taken before clear(), so that videos that stay in the list keep their
                // runtime state (position, completion, subtitle parser) across the reset.
                Map<String, CVPlayerInfo> old = new LinkedHashMap<>(mVideoPlayBeanMap);
                List<CVPlayerInfo> list = (List<CVPlayerInfo>) message.obj;
                // A null or empty list leaves the map untouched; only the chapter name changes.
                if (list != null && !list.isEmpty()) {
                    //换列表之前保存正在播放的视频
                    savePlayInfo2DB(getCurrentCVPlayerInfo());
                    // The current video is saved before clearing because its entry may not come
                    // back. mCurrentPlayerInfoId is kept, so if that id is missing from the new
                    // list, getCurrentCVPlayerInfo returns null.
                    mVideoPlayBeanMap.clear();
                    // The new order follows the list. Example: old {A, B} and list [B', C] give {B
                    // (old object), C'}, and A is dropped. A repeated id keeps its first position
                    // in the order.
                    for (CVPlayerInfo bean : list) {
                        CVPlayerInfo existing = old.get(bean.getVideoId());//保留已经存在的视频状态数据
                        if (existing != null) {
                            mVideoPlayBeanMap.put(bean.getVideoId(), existing);
                        } else {
                            mVideoPlayBeanMap.put(bean.getVideoId(), bean);
                        }
                    }
                }
                return true;
            }
        });

        addActionHandler(ActionTypeConstant.PlayerViewActionType.SET_PLAYER_OPTION_ENABLE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_SET_OPTION, message);
                return true;
            }
        });
        //窗口焦点
        addActionHandler(ActionTypeConstant.PlayerViewActionType.ON_WINDOW_FOCUS_CHANGE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                // A missing focus flag reads as false and is handled as a loss of focus.
                boolean focus = message.getData().getBoolean("focus");
                // setWindowFocusEventEnable can switch this handling off. The AtomicBoolean makes
                // a change from another thread visible here.
                if (mWindowFocusEventEnable.get()) {
                    if (focus) {
                        ifPausePerformPlaying(message);
                    } else {
                        ifPlayingPreformPause(message);
                    }
                } else {
                    PlayerLog.d(TAG, "window focus event unable miss:focus" + focus);
                }
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.PlayerViewActionType.ON_ATTACHED_TO_WINDOW, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.PlayerViewActionType.ON_DETACHED_FROM_WINDOW, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_ERROR, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                // ERROR clears readiness and buffering and turns keep-screen-on off.
                setCurrentPlayerState(PLAYER_STATE_ERROR, message);
                // Looks up the attempted video, which PLAY records for every id it finds in the
                // map. If that id is not in the map, the error goes out without video details.
                CVPlayerInfo videoBean = mVideoPlayBeanMap.get(mTryPlayVideoId);
                if (videoBean != null) {
                    message.getData().putString("videoId", videoBean.getVideoId());
                    message.getData().putString("videoTitle", videoBean.getTitle());
                    // reportDetail is built from the three level ids in low, middle, top order.
                    String reportDetail = videoBean.getLevelLowId() + videoBean.getLevelMiddleId() + videoBean.getLevelTopId();
                    message.getData().putString("reportDetail", reportDetail);
                }
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_ERROR, message);
                sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_ERROR, message);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_PREPARED, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                // The duration reported by the engine replaces the one restored from the DB during
                // PLAY.
                if (getCurrentCVPlayerInfo() != null) {
                    getCurrentCVPlayerInfo().setDuration(message.getData().getLong("duration"));
                    Bundle currentPlayInfoBundle = getCurrentCVPlayerInfo().getBundle();
                    // For playback that is not local, the definitions map and the chosen code are
                    // kept in the video's own bundle. sendViewEventShowPlaying reads them back
                    // from there.
                    if (!mIsLocalPlay) {
                        currentPlayInfoBundle.putSerializable("definitionsMap", message.getData().getSerializable("definitionsMap"));
                        currentPlayInfoBundle.putInt("definitionCode", message.getData().getInt("definitionCode"));
                    }

                }
                //更新播放状态为已经准备完成
                setCurrentPlayerState(PLAYER_STATE_PREPARED, message);
                // The playing UI is shown on prepare even when auto-play is off.
                sendViewEventShowPlaying(message);

                //如果需要立即播放
                if (mBufferedAutoPlay) {
                    // With auto-play armed, TO_START_VIDEO moves the state from PREPARED to
                    // PLAYING, which also resets the start mark of the play-time recorder.
                    sendPlayerEvent(EventIDConstant.PlayerEvent.TO_START_VIDEO, message);
                }

                //试听用户提示试听时长
                if (getCurrentCVPlayerInfo() != null) {
                    // Only role type 1 gets a toast, showing the limit watch position formatted by
                    // PlayerUtil.ms2SHI_FEN.
                    if (getCurrentCVPlayerInfo().getRoleType() == 1) {
                        message.getData().putString("message", MessageFormat.format("试听{0}", PlayerUtil.ms2SHI_FEN(getCurrentCVPlayerInfo().getLimitWatchPosition())));
                        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_TOAST, message);
                    }
                }
                return true;
            }
        });

        //播放结束
        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_COMPLETED, new IActionHandler() {

            @Override
            public boolean handleMessage(Message message) {

                // Marking the video completed makes the next PLAY of it start from position 0.
                if (getCurrentCVPlayerInfo() != null) {
                    getCurrentCVPlayerInfo().setCompleted(true);
                }
                // IDLE clears readiness, so PAUSE, RESUME and SEEK go to their not-ready branch
                // until a new prepare.
                setCurrentPlayerState(PLAYER_STATE_IDLE, message);
                // The next playable entry is attached for the complete view and the listener. It
                // is null when getNextPlayId finds none.
                message.getData().putParcelable("nextPlayInfo",
                        (Parcelable) getVideoPlayBeanMap().get(getNextPlayId()));
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_COMPLETE, message);
                sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PLAY_COMPLETE, message);

                return true;
            }
        });

        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_VIDEO_SIZE_CHANGE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_VIDEO_SIZE_CHANGE, message);
                return true;
            }
        });

        // Progress ticks carry their own videoId. A tick for an id that is not in the map is
        // dropped without any event.
        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_PROGRESS_CHANGE, new IActionHandler() {
            // Enforces the audition limit. With role type 1 and a position at or past
            // getLimitWatchPosition (for example, limit 300000 and position 300500), playback is
            // paused and a function layout with buy and replay buttons is sent. It checks the
            // current video, not the tick's video, and runs on every tick.
            private void controlAudition(Message message) {
                if (getCurrentCVPlayerInfo().getRoleType() == 1 && getCurrentCVPlayerInfo().getCurrentPosition() >= getCurrentCVPlayerInfo().getLimitWatchPosition()) {
                    sendPlayerEvent(EventIDConstant.PlayerEvent.TO_PAUSE_VIDEO, message);
                    sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_PAUSE, message);
                    mBufferedAutoPlay = false;
                    mNeedResumePlay = false;
                    // The layout description replaces message.obj, so it travels with the
                    // ON_SHOW_FUNCTION_LAYOUT view event.
                    AbstractCVFunctionLayout.FunctionViewState functionViewState = new AbstractCVFunctionLayout.FunctionViewState();
                    message.obj = functionViewState;
                    functionViewState.title = "试听结束，请购买";
                    functionViewState.buttonListener1 = new ICVFunctionLayout.ButtonClickListener(mObtainContext.getContext().getString(R.string.cv_buy)) {
                        @Override
                        public void onClick(View v) {
                            // When no purchase callback is set, a click does nothing. Otherwise
                            // the callback gets the current video id as it is at click time.
                            if (mPlayerComponentsHolder.getIPurchaseCallBack() != null) {
                                mPlayerComponentsHolder.getIPurchaseCallBack().doPay(mCurrentPlayerInfoId);
                            }
                        }
                    };
                    functionViewState.buttonListener2 = new ICVFunctionLayout.ButtonClickListener(mObtainContext.getContext().getString(R.string.cv_replay)) {
                        @Override
                        public void onClick(View v) {
                            // Replay goes through a new PlayerViewActionGenerator and its
                            // restart(true) call, not through this store directly.
                            new PlayerViewActionGenerator().restart(true);
                        }
                    };
                    sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_FUNCTION_LAYOUT, message);
                }
            }

            @Override
            public boolean handleMessage(Message message) {

                String videoId = message.getData().getString("videoId");
                CVPlayerInfo playInfo = mVideoPlayBeanMap.get(videoId);
                if (playInfo != null) {
                    long position = message.getData().getLong("position");
                    // The position is stored on the entry before controlAudition compares it with
                    // the limit.
                    playInfo.setCurrentPosition(position);
                    controlAudition(message);
                    sendViewEvent(EventIDConstant.PlayerViewEvent.ON_PROGRESS_UPDATING, message);
                    sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PROGRESS_UPDATING, message);
                    // Each tick refreshes today's play-time total in the recorder.
                    mPlayTimeRecorder.refreshToday();
                    //字幕刷新
                    if (playInfo.subtitleParser != null && playInfo.subtitleParser.isReady()) {
                        // Subtitle text is looked up by the tick's position. Until the parser
                        // reports ready, only a config event with enable false is sent.
                        String subtitle = playInfo.subtitleParser.getSubtitleByTime(position);
                        message.getData().putString("content", subtitle);
                        message.getData().putBoolean("enable", true);
                        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SUBTITLE_CONTENT_CHANGE, message);
                        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SUBTITLE_CONFIG_CHANGE, message);

                    } else {

                        message.getData().putBoolean("enable", false);
                        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SUBTITLE_CONFIG_CHANGE, message);
                    }
                }
                return true;
            }
        });

        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_BUFFERING_UPDATE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_BUFFERING_UPDATE, message);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_BUFFER_START, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_LOADING, message);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_BUFFER_END, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {

                // Loading is hidden at every buffer end. What follows depends on
                // mBufferedAutoPlay.
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_HIDE_LOADING, message);
                //如果是切换准备完成的缓冲就不需要再次设置播放
                if (!mBufferedAutoPlay) {
                    // Without auto-play, the view shows pause and TO_PAUSE_VIDEO moves the state
                    // to PAUSE, whatever the state was before.
                    sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_PAUSE, message);
                    sendPlayerEvent(EventIDConstant.PlayerEvent.TO_PAUSE_VIDEO, message);
                } else {
                    // With auto-play armed (after PLAY or SEEK), playback is started unless the
                    // state is already PLAYING, so no second start is sent.
                    if (getCurrentPlayerState() != PLAYER_STATE_PLAYING) {
                        sendViewEventShowPlaying(message);
                        sendPlayerEvent(EventIDConstant.PlayerEvent.TO_START_VIDEO, message);
                    }
                }
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_VIDEO_START_RENDER, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_VIDEO_START_RENDER, message);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.MediaPlayerActionType.ON_PLAYER_ERROR_OTHER_REASON, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                // Handled like ON_ERROR, but adds a fixed user message and CVErrorCode.ROUTE_ERROR
                // for the view and the listener.
                message.getData().putString("message", "网络链路异常");
                setCurrentPlayerState(PLAYER_STATE_ERROR, message);
                CVPlayerInfo videoBean = mVideoPlayBeanMap.get(mTryPlayVideoId);
                if (videoBean != null) {
                    message.getData().putString("videoId", videoBean.getVideoId());
                    message.getData().putString("videoTitle", videoBean.getTitle());
                    String reportDetail = videoBean.getLevelLowId() + videoBean.getLevelMiddleId() + videoBean.getLevelTopId();
                    message.getData().putString("reportDetail", reportDetail);
                }
                message.getData().putSerializable("cvErrorCode", CVErrorCode.ROUTE_ERROR);
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_ERROR, message);
                sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_ERROR, message);
                return true;
            }
        });


        /**
         * 页面生命周期
         */
        addActionHandler(ActionTypeConstant.ActivityActionType.ON_CREATE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                // The activity state is only recorded; no player event is sent.
                setActivityState(ACTIVITY_STATE_CREATED);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.ActivityActionType.ON_PAUSE, new IActionHandler() {

            @Override

            public boolean handleMessage(Message message) {
                // Autoplay is cleared; resume stays requested only if playback was about to start or
                // was paused by the player itself (a playing video is marked below), so a manual pause
                // or the audition end is not undone on return. Progress is saved before the pause.
                mNeedResumePlay = mNeedResumePlay || mBufferedAutoPlay;
                mBufferedAutoPlay = false;
                savePlayInfo2DB(getCurrentCVPlayerInfo());
                setActivityState(ACTIVITY_STATE_STOPED);
                ifPlayingPreformPause(message);
                return true;

            }
        });
        // Coming back to the front resumes only when the player is ready and one of the two flags
        // asks for it, so a video the user paused stays paused.
        addActionHandler(ActionTypeConstant.ActivityActionType.ON_RESUME, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                setActivityState(ACTIVITY_STATE_ON_FRONT);
                ifPausePerformPlaying(message);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.ActivityActionType.ON_DESTROY, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                setActivityState(ACTIVITY_STATE_DESTROYED);
                // Destroy stops the engine. TO_STOP_VIDEO moves the state to IDLE, which resets
                // the recorder's end mark unless the state was already IDLE.
                sendPlayerEvent(EventIDConstant.PlayerEvent.TO_STOP_VIDEO, message);
                return true;
            }
        });

        addActionHandler(ActionTypeConstant.ActivityActionType.ON_BACK_PRESS, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.DeviceActionType.ON_EARPHONES_DISCONNECT, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {

                // Losing the earphones pauses only a playing video. Because this sets
                // mNeedResumePlay, a later focus gain or activity resume starts it again.
                ifPlayingPreformPause(message);
                return true;
            }
        });
        // Locking the screen pauses the same way as an earphone disconnect. The unlock handler
        // sends nothing.
        addActionHandler(ActionTypeConstant.DeviceActionType.ON_SCREEN_LOCK, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {

                ifPlayingPreformPause(message);
                return true;
            }
        });
        addActionHandler(ActionTypeConstant.DeviceActionType.ON_SCREEN_UNLOCK, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {

                return true;
            }
        });
        addActionHandler(ActionTypeConstant.DeviceActionType.ON_NET_UNABLE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
        addActionHandler(ActionTypeConstant.DeviceActionType.ON_MOBILE_NET_ENABLE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {

                return false;
            }
        });
        addActionHandler(ActionTypeConstant.DeviceActionType.ON_WIFI_ENABLE, new IActionHandler() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
        mObtainContext = obtainContext;
        mPlayerEventReceiver = playerEventReceiver;
        mPlayerViewEventReceiver = playerViewEventReceiver;
        mPlayerListenerInfoEventReceiver = playerListenerInfoEventReceiver;
        mPlayerComponentsHolder = playerComponentsHolder;
        // The recorder is built from the holder and the context, so it is created after both are
        // assigned.
        mPlayTimeRecorder = new PlayTimeRecorder(mPlayerComponentsHolder, mObtainContext);
        this.localFileEncoder = localFileEncoder;
        if (localFileEncoder == null) {
            throw new NullPointerException("localFileEncoder == null");
        }
    }

    /**
     * Opens a video. It saves the outgoing video's record, restores the new video's position and
     * duration from the DB, chooses local or online playback, and fills the shared Message with
     * what the engine and view need. RESTART reuses this handler.
     */
    IActionHandler playVideoActionHandler = new IActionHandler() {
        @Override
        public boolean handleMessage(Message message) {
            //播放之前
            savePlayInfo2DB(getCurrentCVPlayerInfo());
            Bundle data = message.getData();
            String videoId = data.getString("videoId");
            // An id that is not in the map, including a null id, only shows a toast. The current
            // id, the attempted id and the flags stay unchanged.
            CVPlayerInfo videoBean = mVideoPlayBeanMap.get(videoId);
            if (videoBean == null) {
                //找不到视频
                data.putString("message", "空的视频Id");
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_TOAST, message);
            } else {
                // The entry travels as message.obj. mTryPlayVideoId is recorded for every entry
                // found, even when a network check stops the open, and RESTART replays that id.
                // mCurrentPlayerInfoId changes only when an open is sent to the engine.
                message.obj = videoBean;
                /**编码所有播放下载过的本地文件*/
                localFileEncoder.encodeVideoFiles();
                //播放器页面数据
                IVideoRecordDB iVideoRecordDB = mPlayerComponentsHolder.getIVideoRecordDB();
                if (iVideoRecordDB != null) {
                    // A saved record overrides the entry's position and duration, so the open
                    // resumes where that record left off.
                    ICVPlayerInfoRecord videoRecord = iVideoRecordDB.getPlayInfoFromDB(videoBean);
                    if (videoRecord != null) {
                        videoBean.setCurrentPosition(videoRecord.getCurrentPosition());
                        videoBean.setDuration(videoRecord.getDuration());
                    }
                }
                ILocalFileProcessor iLocalFileCache = mPlayerComponentsHolder.getLocalFileProcessor();
                if (iLocalFileCache != null) {
                    // The local path is refreshed on every play whenever a local file processor is
                    // set.
                    videoBean.setLocalFilePath(iLocalFileCache.getLocalVideoFilePath(videoId));
                }
                //是否启用本地缓存
                boolean useLocalFile = data.getBoolean("useLocalFile", true);
                // Defaults: the local file is used unless useLocalFile is false, and mobile data
                // is refused unless enableMobileNet is true.
                boolean enableMobileNet = data.getBoolean("enableMobileNet", false);
                //本地播放
                if (videoBean.canLocalPlay() && useLocalFile) {
                    // Local playback skips the network checks.
                    mCurrentPlayerInfoId = videoId;
                    mBufferedAutoPlay = true;
                    mNeedResumePlay = true;
                    data.putString("fileFullName", videoBean.getLocalFilePath());
                    data.putBoolean("isLocalPlay", true);
                    //如果播放完成了要重头开始播放
                    if (videoBean.isCompleted()) {
                        // A completed video restarts from 0 instead of its end position.
                        videoBean.setCurrentPosition(0);
                    }
                    //切换视频时是否在准备完后自动到上一次停止的位置
                    if (data.getBoolean("seekAtStart", true)) {
                        // The position is added only when seekAtStart is not false. RESTART with
                        // resetPosition true turns it off.
                        data.putLong("position", videoBean.getCurrentPosition());
                    }
                    // nextVideoId is null when the entry after this one is missing or not
                    // playable.
                    data.putString("nextVideoId", getNextPlayId());
                    //设置List选中
                    int index = new ArrayList<>(mVideoPlayBeanMap.values()).indexOf(videoBean);
                    // The index is the entry's position in list order. Example: A, B, C with B
                    // opened gives 1.
                    data.putInt("index", index);
                    //解码后播放
                    localFileEncoder.decodeVideoFile(videoId);
                    // The file is decoded before the offline open is sent. TO_PLAY_VIDEO_OFF_LINE
                    // moves the state to PREPARING, which means not ready and loading shown.
                    sendPlayerEvent(EventIDConstant.PlayerEvent.TO_PLAY_VIDEO_OFF_LINE, message);
                    sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_PREPARING, message);
                    sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PREPARING, message);
                    loadSubtitle(videoId);
                } else {
                    //没网
                    if (!PlayerNetworkUtil.isNetworkAvailable(mObtainContext.getContext())) {
                        // Without a network, auto-play is cleared and the engine is stopped (state
                        // IDLE). mCurrentPlayerInfoId keeps the previous video.
                        mBufferedAutoPlay = false;
                        sendPlayerEvent(EventIDConstant.PlayerEvent.TO_STOP_VIDEO, message);
                        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_NETWORK_UNABLE, message);
                    } else if (!enableMobileNet && PlayerNetworkUtil.isMobileDataEnable(mObtainContext.getContext())) {
                        // On mobile data without permission, playback stops the same way and the
                        // view shows the mobile-data notice. A PLAY or RESTART carrying
                        // enableMobileNet true passes this check.
                        mBufferedAutoPlay = false;
                        sendPlayerEvent(EventIDConstant.PlayerEvent.TO_STOP_VIDEO, message);
                        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_NOTICE_MOBILE_NET_PLAY, message);
                    } else {
                        // The online branch mirrors the local one, without the file name, the
                        // decoding step and isLocalPlay true.
                        mBufferedAutoPlay = true;
                        mNeedResumePlay = true;
                        mCurrentPlayerInfoId = videoId;
                        data.putBoolean("isLocalPlay", false);
                        if (videoBean.isCompleted()) {
                            videoBean.setCurrentPosition(0);
                        }
                        //切换视频时是否在准备完后自动到上一次停止的位置
                        if (data.getBoolean("seekAtStart", true)) {
                            data.putLong("position", videoBean.getCurrentPosition());
                        }
                        data.putString("nextVideoId", getNextPlayId());
                        //设置List选中
                        int index = new ArrayList<>(mVideoPlayBeanMap.values()).indexOf(videoBean);
                        data.putInt("index", index);
                        sendPlayerEvent(EventIDConstant.PlayerEvent.TO_PLAY_VIDEO_ON_LINE, message);
                        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_PREPARING, message);
                        sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PREPARING, message);
                        // A new subtitle parser is started for the video after the open is sent.
                        loadSubtitle(videoId);
                    }
                }
                //缓存视频Id
                mTryPlayVideoId = videoId;
            }
            return true;
        }
    };


    /**
     * 加载字幕文件信息
     */
    private void loadSubtitle(String videoId) {
        CVPlayerInfo currentPlayInfo = mVideoPlayBeanMap.get(videoId);
        if (currentPlayInfo != null) {
            // Any previous parser on the entry is replaced by a new one. The new parser is handed
            // to the subtitle text getter together with the video's download URL. Progress ticks
            // read it only once isReady() returns true.
            currentPlayInfo.subtitleParser = new SubtitleParser();
            mPlayerComponentsHolder.getSubtitleTextGetter().getSubtitle(videoId, currentPlayInfo.getSubtitleDownloadUrl(), currentPlayInfo.subtitleParser);
        }
    }

    /**
     * 保存播放页的播放记录
     */
    private void savePlayInfo2DB(CVPlayerInfo playInfo) {
        IVideoRecordDB dao;
        dao = mPlayerComponentsHolder.getIVideoRecordDB();
        // With a null record or no DB set, nothing is saved and a warning is logged. The DB's
        // boolean result is only logged.
        if (dao != null && playInfo != null) {
            boolean code = dao.putPlayInfo2DB(playInfo);
            PlayerLog.d(TAG, "save playInfo" + code);
        } else {
            PlayerLog.w(TAG, "u forget set mIVideoRecordDB");
        }

    }

    /**
     * 准备完成并且点过播放
     */
    private void ifPlayingPreformPause(Message message) {
        // Pauses only in PLAYING. It sets mNeedResumePlay because this pause comes from focus
        // loss, lifecycle or device events, so ifPausePerformPlaying can undo it later.
        if (isPlaying()) {
            sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_PAUSE, message);
            sendPlayerEvent(EventIDConstant.PlayerEvent.TO_PAUSE_VIDEO, message);
            mBufferedAutoPlay = false;
            mNeedResumePlay = true;
        }
    }

    private void ifPausePerformPlaying(Message message) {
        // Starts only when the player is ready (PREPARED, PLAYING or PAUSE) and one of the two
        // flags asks for it. It does not check for PLAYING, so a start can be sent again while
        // already playing.
        if (isPlayerReady() && (mBufferedAutoPlay || mNeedResumePlay)) {
            sendPlayerEvent(EventIDConstant.PlayerEvent.TO_START_VIDEO, message);
            sendViewEventShowPlaying(message);
            sendPlayerListenerEvent(EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PLAYING, message);

        }
    }

    /**
     * The state is moved before forwarding: opens go to PREPARING, start to PLAYING, pause to
     * PAUSE and stop to IDLE. Other actions, such as seek, speed or definition, leave the state
     * alone.
     */
    private void sendPlayerEvent(int action, Message message) {

        switch (action) {
            case EventIDConstant.PlayerEvent.TO_PLAY_VIDEO_ON_LINE:
            case EventIDConstant.PlayerEvent.TO_PLAY_VIDEO_OFF_LINE:
                setCurrentPlayerState(PLAYER_STATE_PREPARING, message);
                break;
            case EventIDConstant.PlayerEvent.TO_START_VIDEO:
                setCurrentPlayerState(PLAYER_STATE_PLAYING, message);
                break;
            case EventIDConstant.PlayerEvent.TO_PAUSE_VIDEO:
                setCurrentPlayerState(PLAYER_STATE_PAUSE, message);
                break;
            case EventIDConstant.PlayerEvent.TO_STOP_VIDEO:
                setCurrentPlayerState(PLAYER_STATE_IDLE, message);
                break;

            default:
                break;
        }
        // The engine's Message is obtained from its receiver for this action and passed on with
        // the incoming message through sendMsgAndCopyData.
        Message msg = mPlayerEventReceiver.obtainMessage(action);
        sendMsgAndCopyData(msg, message);
    }

    private void sendPlayerListenerEvent(int action, Message message) {
        Message msg = mPlayerListenerInfoEventReceiver.obtainMessage(action);
        sendMsgAndCopyData(msg, message);
    }

    private void sendViewEvent(int action, Message message) {
        Message msg = mPlayerViewEventReceiver.obtainMessage(action);
        sendMsgAndCopyData(msg, message);

    }


    /**
     * The keepScreenOn flag is written into the shared data, so it stays on the message for any
     * later event sent with it.
     */
    private void sendKeepScreenOn(Message message, boolean keepScreen) {
        message.getData().putBoolean("keepScreenOn", keepScreen);
        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SET_KEEP_SCREEN_ON, message);
    }

    private void sendViewEventShowPlaying(Message message) {
        // The definitions map and code that ON_PREPARED saved in the current video's bundle are
        // copied onto the message. A missing code reads as 0. Without a current video the event
        // goes out without them.
        if (getCurrentCVPlayerInfo() != null) {
            //复制playbean的信息
            Bundle currentPlayerInfoBundle = getCurrentCVPlayerInfo().getBundle();
            Bundle data = message.getData();
            data.putSerializable("definitionsMap", currentPlayerInfoBundle.getSerializable("definitionsMap"));
            data.putInt("definitionCode", currentPlayerInfoBundle.getInt("definitionCode"));
        }
        sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SHOW_PLAYING, message);
    }

    /**
     * 更新播放状态
     */
    private void setCurrentPlayerState(@PlayerState int playerState, Message message) {

        switch (playerState) {
            case PLAYER_STATE_IDLE:
                setPlayerIsBuffering(false, message);
                setPlayerIsReady(false);
                break;
            case PLAYER_STATE_PREPARING:
                setPlayerIsReady(false);
                setPlayerIsBuffering(true, message);
                break;
            // PAUSE keeps the player ready, so RESUME and SEEK still take effect.
            case PLAYER_STATE_PAUSE:
                setPlayerIsReady(true);
                sendViewEvent(EventIDConstant.PlayerViewEvent.ON_SET_KEEP_SCREEN_ON, message);
                break;
            case PLAYER_STATE_PREPARED:
                setPlayerIsReady(true);
                setPlayerIsBuffering(false, message);
                break;
            // PLAYING asks to keep the screen on, and ERROR asks to turn it off.
            case PLAYER_STATE_PLAYING:
                setPlayerIsReady(true);
                setPlayerIsBuffering(false, message);
                sendKeepScreenOn(message, true);
                break;
            case PLAYER_STATE_ERROR:
                setPlayerIsBuffering(false, message);
                setPlayerIsReady(false);
                sendKeepScreenOn(message, false);
                break;

        }
        // Only a real change touches the recorder. Example: PLAYING to PAUSE resets the end mark
        // once, a repeated PAUSE does nothing, and any change into PLAYING resets the start mark.
        if (getCurrentPlayerState() != playerState) {
            if (playerState == PLAYER_STATE_PLAYING) {
                mPlayTimeRecorder.resetStartTime();
            } else {
                mPlayTimeRecorder.resetEndTime();
            }
        }

        // Assigned last, so the comparison above sees the previous state.
        mCurrentPlayerState = playerState;
    }

    public int getCurrentPlayerState() {

        return mCurrentPlayerState;
    }

    /**
     * 保存当前活动状态
     */
    public PlayerStateStore setActivityState(int currentActivityState) {
        // Returns this, so calls can be chained.
        this.mActivityState = currentActivityState;
        return this;
    }

    /**
     * 播放器状态表示，可以实时展示时候播放器可操作
     */
    private void setPlayerIsReady(boolean playerIsReady) {
        // Read by PlayerReadyActionHandler and ifPausePerformPlaying. It is true in PREPARED,
        // PLAYING and PAUSE, and false in IDLE, PREPARING and ERROR.
        this.mPlayerIsReady = playerIsReady;


    }

    private void setPlayerIsBuffering(boolean playerIsBuffering, Message message) {
        // Show-loading and hide-loading events go out only when the value changes. It starts true,
        // so a first PREPARING sends no show-loading event until buffering has once been set
        // false.
        if (this.mPlayerIsBuffering != playerIsBuffering) {
            this.mPlayerIsBuffering = playerIsBuffering;
            int action;
            if (playerIsBuffering) {
                action = EventIDConstant.PlayerViewEvent.ON_SHOW_LOADING;
            } else {
                action = EventIDConstant.PlayerViewEvent.ON_HIDE_LOADING;
            }
            sendViewEvent(action, message);
        }
    }


    /**
     * Returned directly, so changes made by callers land in this store's bundle.
     */
    public Bundle getPlayerInfoBundle() {
        return mPlayInfoBundle;
    }

    @Nullable
    public CVPlayerInfo getCurrentCVPlayerInfo() {
        // Null when no video has been opened yet, or when the current id is no longer in the map
        // after a list reset.
        return mVideoPlayBeanMap.get(mCurrentPlayerInfoId);
    }

    /**
     * Returns the id of the entry directly after the current one in list order, and only if that
     * entry is playable; it does not skip ahead. Example: A, B, C with B current gives C if C is
     * playable, else null. With C current the result is null.
     */
    @Nullable
    public String getNextPlayId() {
        CVPlayerInfo currentPlayInfo = getCurrentCVPlayerInfo();
        if (currentPlayInfo != null) {
            ArrayList<CVPlayerInfo> videoFileBeen = new ArrayList<>(mVideoPlayBeanMap.values());

            int index = videoFileBeen.indexOf(currentPlayInfo);
            if (index >= 0 && index < videoFileBeen.size() - 1) {
                String nextVideo = videoFileBeen.get(index + 1).getVideoId();
                CVPlayerInfo nextPlayInfo = mVideoPlayBeanMap.get(nextVideo);
                if (nextPlayInfo != null && nextPlayInfo.isPlayable()) {
                    return nextVideo;
                }

            }
        }
        return null;
    }

    /**
     * Returns the live synchronized map, so edits by callers change the list the handlers use.
     */
    public Map<String, CVPlayerInfo> getVideoPlayBeanMap() {
        return mVideoPlayBeanMap;
    }

    @Nullable
    public String getCurrentPlayerInfoId() {
        return mCurrentPlayerInfoId;
    }

    /**
     * Can differ from the current id when the last PLAY stopped at a network check.
     */
    public String getTryPlayVideoId() {
        return mTryPlayVideoId;
    }

    /**
     * True only in PLAYING; PREPARED and PAUSE count as not playing.
     */
    public boolean isPlaying() {
        return getCurrentPlayerState() == PLAYER_STATE_PLAYING;
    }

    public boolean isPlayerReady() {
        return mPlayerIsReady;
    }

    public String getChapterName() {
        return mChapterName;
    }

    /**
     * The total comes from the recorder, which is fed by state changes and progress ticks.
     */
    public long getTodayPlayDuration() {
        return mPlayTimeRecorder.getTodayPlayDuration();
    }

    /**
     * Switches ON_WINDOW_FOCUS_CHANGE handling on or off. Focus events that arrive while it is off
     * are only logged.
     */
    public void setWindowFocusEventEnable(boolean enable) {
        mWindowFocusEventEnable.set(enable);
    }


    /**
     * Splits a handler by readiness: doOnPlayerReady runs when mPlayerIsReady is true, otherwise
     * doOnPlayerNotReady. The chosen method's result is returned as the handler's result.
     */
    abstract class PlayerReadyActionHandler implements IActionHandler {

        protected abstract boolean doOnPlayerNotReady(Message message);

        protected abstract boolean doOnPlayerReady(Message message);

        @Override
        public boolean handleMessage(Message message) {


            // Readiness is read when the message is handled, so it reflects the latest state
            // change.
            if (isPlayerReady()) {
                return doOnPlayerReady(message);
            } else {
                return doOnPlayerNotReady(message);
            }
        }
    }

    /**
     * Restricts the int values that lint accepts for setCurrentPlayerState. Its retention is
     * SOURCE, so nothing of it remains at run time.
     */
    @IntDef({PLAYER_STATE_ERROR, PLAYER_STATE_IDLE, PLAYER_STATE_PAUSE, PLAYER_STATE_PLAYING, PLAYER_STATE_PREPARED, PLAYER_STATE_PREPARING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {

    }
}
