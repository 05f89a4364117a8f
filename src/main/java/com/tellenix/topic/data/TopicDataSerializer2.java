/*
 * Saves answers, notes, favourites and wrong-question records on a background thread. Each
 * listener callback only wraps its argument in a message for workerHandler. handleMessage, running
 * on this HandlerThread, updates the matching in-memory TopicEntity objects from topicProvider and
 * passes the write to dbWriter. After an answer is written, checkTopicWrong decides whether the
 * question's wrong record changes: a changed record is queued back on the same worker as
 * MSG_SAVE_WRONG, and the entity is posted to mainHandler so wrongStatusListener hears of it on
 * the main thread. start must run before any callback, and quit drains the queue before acting on
 * dbWriter's counters.
 */
package com.tellenix.topic.data;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.db.table.WrongSetTable;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.base.AppInfo;
import com.tellenix.func.base.AppInfoProvider;
import com.tellenix.service.EverStarService;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 用于把作答的答案序列化(永久保存到本地,等待将来同步到服务端)
 */
public class TopicDataSerializer2 extends HandlerThread implements Handler.Callback, TopicEventListeners.TopicEventListener {

    public static final  String HANDLER_THREAD_NAME = "TopicDataSerializerHandlerThread";
    private static final String THREAD_NAME         = "TopicDataSerializerThread";

    private final TopicMode                 mode;
    private final TopicEntityProvider       topicProvider;
    /**
     * Supplies the user id for MSG_DO_TOPIC writes.
     */
    AppInfo                                 appInfo        = new AppInfoProvider();
    private       Handler                   workerHandler;
    private       WrongStatusListener       wrongStatusListener;
    /**
     * Read by the worker when it writes each answer, not when the answer is queued.
     */
    private       String                    zoneId;
    private final TopicDataSerializer       dbWriter;
    /**
     * Runs on the main looper and handles only the MSG_SAVE_ANSWER that updateWrongStatus sends.
     * It reads the entity's wrong info when the message is handled, so if the record was set to
     * null the listener is not called.
     */
    private       Handler                   mainHandler    = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageWhat.MSG_SAVE_ANSWER:
                    TopicEntity topicEntity = (TopicEntity) msg.obj;
                    TopicWrongBean wrongBean = null;
                    wrongBean = topicEntity.getTopicWrongInfo();
                    if (wrongStatusListener != null && wrongBean != null) {
                        wrongStatusListener.onWrongStatusChanged(topicEntity, wrongBean.getCurrentTopicWrongStatus());
                    }
                    break;
            }
        }
    };
    private       Context                   context;
    private       long                      sessionId;

    /**
     * Only names the thread; start must be called before any listener callback, because
     * workerHandler is created there.
     */
    public TopicDataSerializer2(Context context, long sessionId, TopicMode mode, TopicEntityProvider topicProvider) {
        super(THREAD_NAME);
        this.context = context;
        this.dbWriter = new TopicDataSerializer();
        this.sessionId = sessionId;
        this.mode = mode;
        this.topicProvider = topicProvider;
    }

    /**
     * 根据答题结果更新题目的错题记录,并通知主线程
     */
    private void updateWrongStatus(TopicEntity topicEntity, boolean isRight) {
        TopicWrongBean wrongBean = topicEntity.getTopicWrongInfo();
        if (wrongBean == null && isRight) {
            return;
        }
        if (wrongBean == null) {
            wrongBean = new TopicWrongBean(topicEntity, sessionId);
            topicEntity.setTopicWrongInfo(wrongBean);
        }

        if (!wrongBean.isSameSession() || !isRight || wrongBean.getLastSessionStatus() != 0) {
            wrongBean.increaseWrongStatus(isRight);
            onWrongTopicUpdated(wrongBean);
        } else {
            dbWriter.onWrongCountChanged(topicEntity.getQuestionId(), true);
            topicEntity.setTopicWrongInfo(null);
        }

        // Reached from both branches, so the main thread hears of each created, changed or dropped
        // record.
        mainHandler.obtainMessage(MessageWhat.MSG_SAVE_ANSWER, topicEntity).sendToTarget();
    }

    /**
     * If any item is not judgeable or not yet answered, nothing is updated. Otherwise one result
     * is applied to every item: with three items, two correct and one wrong, all three are updated
     * as wrong.
     */
    private void updateGroupWrongStatus(List<TopicEntity> groupTopics) {
        boolean isRight = true;
        for (TopicEntity groupTopic : groupTopics) {
            if (!groupTopic.isEnableJudgeType()) {
                return;
            }
            if (!groupTopic.userHasAnswer()) {
                return;
            }

            if (!groupTopic.isAnswerCorrect(true))
                isRight = false;
        }

        for (TopicEntity entity : groupTopics) {
            updateWrongStatus(entity, isRight);
        }
    }

    /**
     * Called by MSG_SAVE_ANSWER after the answer is written. More than one entity under the
     * question id takes the group path; a null, empty or single-entry list judges this entity
     * alone.
     */
    private void checkTopicWrong(TopicEntity topicEntity) {
        if (!topicEntity.isEnableJudgeType())
            return;

        List<TopicEntity> list = topicProvider.getTopicEntities(topicEntity.getQuestionId());
        if (list != null && list.size() > 1) {
            // 多选题处理:每一项都做对才可以移出错题集
            updateGroupWrongStatus(list);
        } else {
            updateWrongStatus(topicEntity, topicEntity.isAnswerCorrect(true));
        }
    }

    /**
     * Each callback runs on the caller's thread and only enqueues, so the writes happen later, in
     * the order the calls were made.
     */
    @Override
    public void onNoteDeleted(int questionId) {
        workerHandler.obtainMessage(MessageWhat.MSG_CLEAR_NOTES, Integer.valueOf(questionId)).sendToTarget();
    }

    @Override
    public void onWrongCountChanged(int questionId, boolean deleted) {
        // The two primitives travel in the message's Bundle rather than in obj.
        Message message = workerHandler.obtainMessage(MessageWhat.MSG_DELETE_QUESTION);
        message.getData().putInt("questionId", questionId);
        message.getData().putBoolean("deleted", deleted);
        message.sendToTarget();
    }

    @Override
    public void onFavoriteToggled(TopicEntity topicEntity) {
        workerHandler.obtainMessage(MessageWhat.MSG_FAVORITE, topicEntity).sendToTarget();
    }

    @Override
    public void onTopicAnswered(TopicEntity topicEntity, TopicMode mode, String zoneId) {
        // The worker uses this object's mode and the id from setZoneId, not these arguments.
        workerHandler.obtainMessage(MessageWhat.MSG_SAVE_ANSWER, topicEntity).sendToTarget();
    }

    @Override
    public void onNoteSaved(FavoriteTopicInfo favoriteTopicInfo) {
        workerHandler.obtainMessage(MessageWhat.MSG_NOTE, favoriteTopicInfo).sendToTarget();
    }

    @Override
    public void onWrongTopicUpdated(TopicWrongBean wrongBean) {
        workerHandler.obtainMessage(MessageWhat.MSG_SAVE_WRONG, wrongBean).sendToTarget();
    }

    public void setWrongStatusListener(WrongStatusListener wrongStatusListener) {
        this.wrongStatusListener = wrongStatusListener;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public void onTopicDone(String userId, DoTopicInfo doTopicInfo, TopicMode mode) {
        // The worker takes the user id from appInfo, not from the argument.
        workerHandler.obtainMessage(MessageWhat.MSG_DO_TOPIC, doTopicInfo).sendToTarget();
    }

    /**
     * Runs on the worker thread in queue order. Returning true stops the Handler from calling its
     * own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MessageWhat.MSG_CLEAR_NOTES:
                // obj is the Integer boxed by onNoteDeleted.
                int questionId = (int) msg.obj;
                // Every entity sharing the question id has its note cleared before the database
                // delete.
                for (TopicEntity entity : this.topicProvider.getTopicEntities(questionId))
                    entity.setMyNote(null);
                dbWriter.onNoteDeleted((int) msg.obj);
                break;
            case MessageWhat.MSG_DELETE_QUESTION:
                dbWriter.onWrongCountChanged(msg.getData().getInt("questionId"), msg.getData().getBoolean("deleted"));
                break;
            case MessageWhat.MSG_SAVE_ANSWER:
                // The answer is written before its wrong status is checked, so a queued
                // MSG_SAVE_WRONG always follows its answer.
                dbWriter.onTopicAnswered((TopicEntity) msg.obj, mode, zoneId);
                checkTopicWrong((TopicEntity) msg.obj);
                break;
            case MessageWhat.MSG_NOTE:
                FavoriteTopicInfo favoriteTopicInfo = (FavoriteTopicInfo) msg.obj;
                for (TopicEntity entity : this.topicProvider.getTopicEntities(favoriteTopicInfo.getTestID()))
                    entity.setMyNote(favoriteTopicInfo.testnote);
                dbWriter.onNoteSaved(favoriteTopicInfo);
                break;
            case MessageWhat.MSG_DO_TOPIC:
                dbWriter.onTopicDone(appInfo.getUserId(), (DoTopicInfo) msg.obj, mode);
                break;
            case MessageWhat.MSG_FAVORITE:
                TopicEntity topicEntity = (TopicEntity) msg.obj;
                for (TopicEntity entity : this.topicProvider.getTopicEntities(topicEntity.getQuestionId()))
                    entity.setMyFavorite(topicEntity.isMyFavorite());
                dbWriter.onFavoriteToggled(topicEntity);
                break;
            case MessageWhat.MSG_SAVE_WRONG:
                TopicWrongBean wrongBean = (TopicWrongBean) msg.obj;
                dbWriter.onWrongTopicUpdated(wrongBean);
                // Set only after the record has been written.
                wrongBean.setLastSessionId(wrongBean.getCurrentSessionId());
                break;
        }
        return true;
    }

    @Override
    public boolean quit() {
        // Waits until the worker has written what is queued, the wrong records those writes queue
        // included, so that nothing is discarded and the counters below count it all.
        final CountDownLatch written = new CountDownLatch(1);
        if (workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The idle handler fires once the worker's queue has no due message left, which
                // includes MSG_SAVE_WRONG messages queued while draining. Returning false removes
                // it after one call.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        written.countDown();
                        return false;
                    }
                });
            }
        })) {
            try {
                written.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on quitting without waiting further.
                Thread.currentThread().interrupt();
            }
        }
        // Drops main-thread notifications that are still pending, so the listener is not called
        // after quit.
        mainHandler.removeCallbacksAndMessages(null);

        // The writer's counters decide whether wrong-set observers are notified and which upload
        // services start.
        if (dbWriter.getWrongCount() > 0) {
            context.getContentResolver().notifyChange(WrongSetTable.getContentUri(), null);
        }

        if (dbWriter.getAnswerCount() > 0) {
            EverStarService.start(context, EverStarService.Operate.UploadTopicAnswer);
        }

        // One upload covers both favourites and collections.
        if (dbWriter.getFavoriteCount() > 0 || dbWriter.getCollectCount() > 0) {
            EverStarService.start(context, EverStarService.Operate.UploadTopicCollectionAndNote);
        }
        // Stops the worker looper; messages sent after this are not handled.
        return super.quit();


    }

    @Override
    public void start() {
        // getLooper blocks until the started thread has prepared its looper. workerHandler uses
        // this object as its callback, so messages reach handleMessage.
        super.start();
        if (workerHandler == null) {
            workerHandler = new Handler(getLooper(), this);
        }
    }

    /**
     * Codes 0 to 6, each distinct. mainHandler reuses MSG_SAVE_ANSWER on a separate handler.
     */
    private interface MessageWhat {
        int MSG_SAVE_ANSWER  = 0;
        int MSG_SAVE_WRONG   = MSG_SAVE_ANSWER + 1;
        int MSG_DO_TOPIC     = MSG_SAVE_WRONG + 1;
        int MSG_DELETE_QUESTION = MSG_DO_TOPIC + 1;
        int MSG_NOTE         = 4;
        int MSG_CLEAR_NOTES  = 5;
        int MSG_FAVORITE     = 6;
    }

    private interface MessageCodeBase {
        int DEFAULT_CODE = 0;
    }

    /**
     * 监听题目错题状态的变化
     */
    public interface WrongStatusListener {
        /**
         * Called on the main thread with the entity's current wrong status.
         */
        void onWrongStatusChanged(TopicEntity topicEntity, int status);
    }

    public interface TopicEntityProvider {
        /**
         * 根据问题id获取所有与该问题id相关的题目(最典型就是多选题,只有当所有的子项都被回答时
         * 回答的答对与答错才有意义)
         */
        List<TopicEntity> getTopicEntities(int questionId);
    }
}
