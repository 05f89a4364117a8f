/*
 * Holds the listeners registered for player callbacks in six separate lists, one per kind, and
 * fans each event out to every listener of that kind. Each list is created lazily on the first
 * add, so a kind with no registrations costs nothing and its notify method returns at once. The
 * notify methods are package-private and are driven by PlayerListenerInfoEventReceiver on the main
 * thread. The public add and remove methods go through lists wrapped by
 * Collections.synchronizedList. onDestroy drops all lists, and events then reach nobody until
 * listeners are added again.
 */
package com.oblelio.cvplayer.event_receiver;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblelio.cvplayer.interfaces.ILifeAble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 记录监听器的信息，以便View在释放资源的时候释放监听器
 */
public class PlayerListenerInfo implements ILifeAble{
    /**
     * Each list stays null until its first add and becomes null again in onDestroy, so every
     * method that reads a list checks for null first.
     */
    private List<OnPlayerEventListener> mOnPlayerEventListenerList;
    private List<OnPlayInfoChangeListener> mPlayInfoChangeListenerList;
    private List<OnPlayerProgressListener> mOnPlayerProgressListenerList;
    private List<OnPlayerProgressListener2> mOnPlayerProgressListener2List;
    /**
     * The explicit null matches the default value that the other lists rely on.
     */
    private List<OnBufferingListener> mOnBufferingListenerList = null;
    private List<OnVideoErrorListener> mOnVideoErrorListenerList;

    public void addOnBufferingListenerList(OnBufferingListener onBufferingListener) {
        if (mOnBufferingListenerList == null) {
            mOnBufferingListenerList = Collections.synchronizedList(new ArrayList<OnBufferingListener>());
        }
        // Duplicates are kept. Adding the same listener twice makes it receive each event twice,
        // and one remove call takes out only one copy.
        mOnBufferingListenerList.add(onBufferingListener);
    }

    /**
     * 添加播放信息变化的监听器
     */
    public void addOnPlayInfoChangeListener(@NonNull OnPlayInfoChangeListener onPlayInfoChangeListener) {
        if (mPlayInfoChangeListenerList == null) {
            mPlayInfoChangeListenerList = Collections.synchronizedList(new ArrayList<OnPlayInfoChangeListener>());
        }
        mPlayInfoChangeListenerList.add(onPlayInfoChangeListener);
    }

    /**
     * 添加视频出错监听器
     */
    public void addOnVideoErrorListener(OnVideoErrorListener videoErrorListener) {
        if (mOnVideoErrorListenerList == null) {
            mOnVideoErrorListenerList = Collections.synchronizedList(new ArrayList<OnVideoErrorListener>());
        }
        mOnVideoErrorListenerList.add(videoErrorListener);
    }

    /**
     * 添加播放进度变化了监听器
     */
    public void addOnVideoProgressListener(OnPlayerProgressListener onVideoProgressListener) {
        if (mOnPlayerProgressListenerList == null) {
            mOnPlayerProgressListenerList = Collections.synchronizedList(new ArrayList<OnPlayerProgressListener>());
        }
        mOnPlayerProgressListenerList.add(onVideoProgressListener);
    }

    /**
     * 添加播放进度变化监听器，这个可以当前播放的视频ID
     */
    public void addOnVideoProgressListener2(OnPlayerProgressListener2 onVideoProgressListener) {
        if (mOnPlayerProgressListener2List == null) {
            mOnPlayerProgressListener2List = Collections.synchronizedList(new ArrayList<OnPlayerProgressListener2>());
        }
        mOnPlayerProgressListener2List.add(onVideoProgressListener);
    }

    /**
     * 添加播放事件监听器
     */
    public void addPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        if (mOnPlayerEventListenerList == null) {
            mOnPlayerEventListenerList = Collections.synchronizedList(new ArrayList<OnPlayerEventListener>());
        }
        mOnPlayerEventListenerList.add(onPlayerEventListener);
    }

    /**
     * Listeners are called in registration order on the caller's thread. A listener that throws
     * ends the loop, so listeners after it miss that event.
     */
    void notifyError(int errorCode) {
        if (mOnVideoErrorListenerList != null) {
            for (OnVideoErrorListener onVideoErrorListener : mOnVideoErrorListenerList) {
                onVideoErrorListener.onError(errorCode);
            }
        }

    }

    /**
     * Start and end are separate calls on the same list, so a listener added between them can see
     * an end without a start.
     */
    void notifyOnBufferStart() {
        if (mOnBufferingListenerList != null) {
            for (OnBufferingListener bufferingListener : mOnBufferingListenerList) {
                bufferingListener.onBufferStart();
            }
        }
    }

    void notifyOnBufferEnd() {
        if (mOnBufferingListenerList != null) {
            for (OnBufferingListener bufferingListener : mOnBufferingListenerList) {
                bufferingListener.onBufferEnd();
            }
        }
    }

    /**
     * 通知播放完成事件给观察者
     *
     * @param nextVideoId 当前没有下一个视频会返回null
     */
    void notifyOnComplete(String videoId, @Nullable String nextVideoId) {
        // Every listener gets the same two ids, in registration order. With nothing registered,
        // the completion is dropped.
        if (mOnPlayerEventListenerList != null) {
            for (OnPlayerEventListener onPlayerEventListener : mOnPlayerEventListenerList) {
                onPlayerEventListener.onComplete(videoId, nextVideoId);
            }
        }
    }

    void notifyOnPause(String videoId) {
        if (mOnPlayerEventListenerList != null) {
            for (OnPlayerEventListener onPlayerEventListener : mOnPlayerEventListenerList) {
                onPlayerEventListener.onPause(videoId);
            }
        }
    }

    /**
     * seekPosition is the position taken from the preparing message, which reads as 0 when that
     * message carried none.
     */
    void notifyOnStartPlay(String videoId, long seekPosition) {
        if (mOnPlayerEventListenerList != null) {
            for (OnPlayerEventListener onPlayerEventListener : mOnPlayerEventListenerList) {
                onPlayerEventListener.onStartPlay(videoId, seekPosition);
            }
        }
    }

    /**
     * 通知当前正在播放的播放内容变了
     */
    void notifyPlayInfoChange(int index, String videoId) {
        // The receiver calls this right after notifyOnStartPlay for the same preparing message, so
        // the index and id match the video that just started.
        if (mPlayInfoChangeListenerList != null) {
            for (OnPlayInfoChangeListener onPlayInfoChangeListener : mPlayInfoChangeListenerList) {
                onPlayInfoChangeListener.onPlayInfoChange(index, videoId);
            }
        }
    }

    /**
     * Only listeners of the older progress kind get this; notifyVideoProgressChange2 serves the
     * kind that carries the id. The receiver calls both for each update, so each kind sees every
     * tick.
     */
    void notifyVideoProgressChange(long curPos, long duration) {
        if (mOnPlayerProgressListenerList != null) {
            for (OnPlayerProgressListener onPlayerProgressListener : mOnPlayerProgressListenerList) {
                onPlayerProgressListener.onProgressChange(curPos, duration);
            }
        }

    }

    /**
     * 视频播放进度变化,和上面的有所不同的是，这个能拿到videoId
     */
    void notifyVideoProgressChange2(String videoId, long curPos, long duration) {
        if (mOnPlayerProgressListener2List != null) {
            for (OnPlayerProgressListener2 onPlayerProgressListener2 : mOnPlayerProgressListener2List) {
                onPlayerProgressListener2.onProgressChange(videoId, curPos, duration);
            }
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        //本类里的监听器会造成内存泄漏
        mOnPlayerEventListenerList = null;
        mOnBufferingListenerList = null;
        mOnPlayerProgressListenerList = null;
        mOnPlayerProgressListener2List = null;
        mOnVideoErrorListenerList = null;
        mPlayInfoChangeListenerList = null;
    }

    /**
     * Removal matches by equals and removes only the first match. It does nothing if the listener
     * was never added or the list is absent.
     */
    public void removeOnBufferingListenerList(OnBufferingListener onBufferingListener) {
        if (mOnBufferingListenerList != null) {
            mOnBufferingListenerList.remove(onBufferingListener);
        }
    }

    public void removeOnPlayInfoChangeListener(@NonNull OnPlayInfoChangeListener onPlayInfoChangeListener) {
        if (mPlayInfoChangeListenerList != null) {
            mPlayInfoChangeListenerList.remove(onPlayInfoChangeListener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        if (mOnPlayerEventListenerList != null) {
            mOnPlayerEventListenerList.remove(onPlayerEventListener);
        }
    }

    public void removeVideoErrorListener(OnVideoErrorListener videoErrorListener) {
        if (mOnVideoErrorListenerList != null) {
            mOnVideoErrorListenerList.remove(videoErrorListener);
        }
    }

    /**
     * Two overloads share this name, and the argument's compile-time type picks which list is
     * searched. An argument that implements both interfaces is ambiguous and needs a cast.
     */
    public void removeVideoProgressListener(OnPlayerProgressListener2 onVideoProgressListener) {
        if (mOnPlayerProgressListener2List != null) {
            mOnPlayerProgressListener2List.remove(onVideoProgressListener);
        }
    }

    public void removeVideoProgressListener(OnPlayerProgressListener onVideoProgressListener) {
        if (mOnPlayerProgressListenerList != null) {
            mOnPlayerProgressListenerList.remove(onVideoProgressListener);
        }
    }

    /**
     * 存储播放完成、开始播放、暂停等相应的事件
     */
    public interface OnPlayerEventListener {
        /**
         * 视频播放完成
         *
         * @param currentVideoId 当前视频的id
         * @param nextVideoId    下一个视频的ID
         */
        void onComplete(String currentVideoId, @Nullable String nextVideoId);

        /**
         * 开始播放了
         */
        void onStartPlay(String videoId, long seekPosition);

        /**
         * 暂停了
         */
        void onPause(String videoId);
    }

    /**
     * 跟媒体播放信息有关
     */
    public interface OnPlayInfoChangeListener {
        /**
         * 播放内容改变了
         */
        void onPlayInfoChange(final int index, final String videoId);
    }

    /**
     * 跟缓冲信息的监听器
     */
    public interface OnBufferingListener {
        /**
         * 开始缓冲
         */
        void onBufferStart();

        /**
         * 缓冲结束
         */
        void onBufferEnd();
    }

    /**
     * 播放进度变化的监听器
     */
    @Deprecated
    public interface OnPlayerProgressListener {
        /**
         * 播放进度变化了
         *
         * @param curPos   当前播放位置
         * @param duration 视频总时长
         */
        void onProgressChange(long curPos, long duration);
    }

    /**
     * 播放进度变化的监听器[会带着videoId信息]
     */
    public interface OnPlayerProgressListener2 {
        /**
         * 播放进度变化了
         *
         * @param videoId  videoId
         * @param curPos   当前播放位置
         * @param duration 视频总时长
         */
        void onProgressChange(String videoId, long curPos, long duration);
    }

    /**
     * 视频加载错误的回调
     */
    public interface OnVideoErrorListener {
        /**
         * 视频出错了的回调
         *
         * @param errorCode 错误类型
         */
        void onError(int errorCode);
    }
}
