/*
 * Holds the collaborators a player view needs: a context source, a state store, error, user info,
 * record store, local file, net test, purchase and subtitle helpers, and a CVPlayerViewManager.
 * Setters fill the collaborators first, and most of them can be chained. setIPlayerView then
 * checks the required ones, gives the view access to this holder and the state store, and makes it
 * the focused view. onCreate defers starting the device monitor until the current thread's looper
 * is idle, and onDestroy releases the monitor and the view manager.
 */
package com.oblelio.cvplayer;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;

import com.oblelio.cvplayer.interfaces.IErrorReporter;
import com.oblelio.cvplayer.interfaces.ILifeAble;
import com.oblelio.cvplayer.interfaces.ILocalFileProcessor;
import com.oblelio.cvplayer.interfaces.INetTestCallBack;
import com.oblelio.cvplayer.interfaces.IObtainContext;
import com.oblelio.cvplayer.interfaces.IObtainPlayerComponentsHolder;
import com.oblelio.cvplayer.interfaces.IObtainPlayerStateStore;
import com.oblelio.cvplayer.interfaces.IObtainUserInfo;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.interfaces.IPurchaseCallBack;
import com.oblelio.cvplayer.interfaces.IVideoRecordDB;
import com.oblelio.cvplayer.subtitle.ISubtitleTextGetter;

public class PlayerComponentsHolder implements ILifeAble, IObtainContext {
    public static final String TAG = "PlayerComponentsHolder";


    /**
     * Supplies the context; getContext forwards to it on each call.
     */
    private final IObtainContext mIObtainContext;

    /**
     * 手机状态
     */
    private CVDeviceMonitor mDeviceMonitor;

    private final IObtainPlayerStateStore mObtainPlayerStateStore;

    /*重要接口*/
    private IErrorReporter mIErrorReporter;
    private INetTestCallBack mINetTestCallBack;
    private IObtainUserInfo mIObtainUserInfo;
    private IPurchaseCallBack mIPurchaseCallBack;
    private IVideoRecordDB mIVideoRecordDB;
    private ILocalFileProcessor mLocalFileProcessor;
    /**
     * Null until set; no default folder is derived.
     */
    private String mLocalStageFolder = null;
    private boolean mNoticeVoiceEventEnable;
    private ISubtitleTextGetter mSubtitleTextGetter;

    private CVPlayerViewManager mCVPlayerViewManager;


    /**
     * 开始时，加载耗时不需要立即执行的初始组件
     */
    private MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            // Starts the monitor at the first idle moment of the queue rather than inside
            // onCreate.
            mDeviceMonitor.onCreate();

            // Returning false removes the handler after its single run.
            return false;
        }
    };

    public PlayerComponentsHolder(IObtainContext iObtainContext, IObtainPlayerStateStore iObtainPlayerStateStore) {
        mIObtainContext = iObtainContext;
        // The monitor is created here but started only by the idle handler.
        mDeviceMonitor = new CVDeviceMonitor(mIObtainContext);

        mObtainPlayerStateStore = iObtainPlayerStateStore;

        mCVPlayerViewManager = new CVPlayerViewManager();
    }

    public CVPlayerViewManager getCVPlayerViewManager() {
        return mCVPlayerViewManager;
    }

    @Override
    public Context getContext() {
        return mIObtainContext.getContext();
    }

    public IErrorReporter getIErrorReporter() {
        return mIErrorReporter;
    }

    public INetTestCallBack getINetTestCallBack() {
        return mINetTestCallBack;
    }

    public IObtainUserInfo getIObtainUserInfo() {
        return mIObtainUserInfo;
    }

    @Nullable
    public IPurchaseCallBack getIPurchaseCallBack() {
        return mIPurchaseCallBack;
    }

    public IVideoRecordDB getIVideoRecordDB() {
        return mIVideoRecordDB;
    }

    public ILocalFileProcessor getLocalFileProcessor() {
        return mLocalFileProcessor;
    }

    public String getLocalStageFolder() {
        return mLocalStageFolder;
    }

    @Nullable
    public IPlayerView getPlayerView() {

        // Returns null after onDestroy has released the manager.
        return mCVPlayerViewManager == null ? null : mCVPlayerViewManager.getCurrentPlayerView();
    }

    public ISubtitleTextGetter getSubtitleTextGetter() {
        return mSubtitleTextGetter;
    }

    @Override
    public void onCreate() {


        // Uses the calling thread's queue, so onDestroy must run on that same thread for the
        // handler to be removed.
        Looper.myQueue().addIdleHandler(idleHandler);


    }

    @Override
    public void onDestroy() {
        if (mDeviceMonitor != null) {
            mDeviceMonitor.onDestroy();
            mDeviceMonitor = null;
        }
        if (mCVPlayerViewManager != null) {
            mCVPlayerViewManager.onDestroy();
            mCVPlayerViewManager = null;
        }
        // Removes the handler in case it has not run yet, so the monitor's start-up does not run
        // after destroy.
        Looper.myQueue().removeIdleHandler(idleHandler);
    }

    public PlayerComponentsHolder setIErrorReporter(IErrorReporter iErrorReporter) {
        mIErrorReporter = iErrorReporter;
        return PlayerComponentsHolder.this;
    }

    public PlayerComponentsHolder setINetTestCallBack(INetTestCallBack iNetTestCallBack) {
        mINetTestCallBack = iNetTestCallBack;
        return PlayerComponentsHolder.this;
    }

    public PlayerComponentsHolder setIObtainUserInfo(IObtainUserInfo iObtainUserInfo) {
        mIObtainUserInfo = iObtainUserInfo;
        return PlayerComponentsHolder.this;
    }

    /**
     * 设置IPlayerView，需要提前设置的数据
     */
    public void setIPlayerView(IPlayerView iPlayerView) {
        // Six collaborators must be set before a view can be attached; the purchase callback and
        // stage folder are not checked here.
        if (mIErrorReporter == null) {
            throw new NullPointerException("mIErrorReporter == null");
        }

        if (mIObtainUserInfo == null) {
            throw new NullPointerException("mIObtainUserInfo == null");

        }
        if (mIVideoRecordDB == null) {
            throw new NullPointerException("mIVideoRecordDB == null");

        }
        if (mLocalFileProcessor == null) {
            throw new NullPointerException("mLocalFileProcessor == null");
        }

        if (mINetTestCallBack == null) {
            throw new NullPointerException("INetTestCallBack == null");
        }


        if (mSubtitleTextGetter == null) {
            throw new NullPointerException("mSubtitleTextGetter == null");

        }



        // The view reaches this holder through a lookup object instead of receiving its fields one
        // by one.
        iPlayerView.setObtainPlayerComponentsHolder(new IObtainPlayerComponentsHolder() {
            @Override
            public PlayerComponentsHolder getPlayerComponentsHolder() {
                return PlayerComponentsHolder.this;
            }
        });
        iPlayerView.setObtainPlayerStateStore(mObtainPlayerStateStore);
        // Registers the view and moves focus to it, passing state on from the previous view when
        // both share a host page.
        mCVPlayerViewManager.setCurrentPlayerView(iPlayerView);
    }

    public PlayerComponentsHolder setIPurchaseCallBack(IPurchaseCallBack iPurchaseCallBack) {
        mIPurchaseCallBack = iPurchaseCallBack;
        return PlayerComponentsHolder.this;
    }

    public PlayerComponentsHolder setIVideoRecordDB(IVideoRecordDB iVideoRecordDB) {
        mIVideoRecordDB = iVideoRecordDB;
        return PlayerComponentsHolder.this;
    }

    public PlayerComponentsHolder setLocalFileProcessor(ILocalFileProcessor localFileProcessor) {
        mLocalFileProcessor = localFileProcessor;
        return PlayerComponentsHolder.this;
    }

    public PlayerComponentsHolder setLocalStageFolder(String localStageFolder) {
        mLocalStageFolder = localStageFolder;
        return PlayerComponentsHolder.this;
    }

    public void setNoticeVoiceEventEnable(boolean enable) {
        mNoticeVoiceEventEnable = enable;
    }

    public void setSubtitleTextGetter(ISubtitleTextGetter subtitleTextGetter) {
        mSubtitleTextGetter = subtitleTextGetter;
    }


}
