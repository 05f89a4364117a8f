/*
 * Runs the wrong-topic redo mode with no submit step: restoreState reads the main test item and a
 * status from the saved bundle, and that status picks which extra button joins the answer-card,
 * favorite and answer buttons, which topics load and what type value is reported. The extra button
 * is either a delete toggle or a handled toggle; each registers a page listener that keeps its
 * selected state in step with the shown topic, and each click applies the change to every topic
 * returned for the current question's chapter, then tells the host's event listener. restoreState
 * must run before createItemHolders, since statusFactory is set only there.
 */
package com.tellenix.performer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.callback.TopicListView;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.db.table.WrongSetTable;
import com.tellenix.enumerate.PageSet;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WrongTopicPerformer extends NoSubmitTopicController {
    /**
     * Bundle key read in restoreState for the status that selects the extra button and the loaded
     * topic set.
     */
    public static final String statusKey = "Status";

    /**
     * Builds the one status-specific button appended by createItemHolders.
     */
    interface ViewFactory {
        TopicListView.ItemHolder createView(ViewGroup container);
    }

    /**
     * Used for any status other than 1 or 2; it produces the same handled button as
     * HandledViewFactory.
     */
    class DefaultViewFactory implements ViewFactory {

        @Override
        public TopicListView.ItemHolder createView(ViewGroup container) {
            return createHandledView(container);
        }
    }

    class HandledViewFactory implements ViewFactory {

        @Override
        public TopicListView.ItemHolder createView(ViewGroup container) {
            return createHandledView(container);
        }
    }

    class DeleteViewFactory implements ViewFactory {

        @Override
        public TopicListView.ItemHolder createView(ViewGroup container) {
            return createDeleteView(container);
        }
    }

    private int status;

    private int mainTestItem;

    public WrongTopicPerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);

    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        DoTopicInfo topicInfo = topicHost.getDoTopicInfo();
        // Needs a non-null DoTopicInfo from the host, whose zone id, together with the restored
        // main test item and status, selects the topics.
        return TopicDataOperator.loadRedoWrongTopics(mainTestItem, status, sessionId, topicInfo.getZoneId());
    }


    private ViewFactory statusFactory;

    @NonNull
    @Override
    public List<TopicListView.ItemHolder> createItemHolders(ViewGroup container) {
        List<TopicListView.ItemHolder> holders = new ArrayList<>(Arrays.asList(createTCardFunction(container),//答题卡按钮
                createFavoriteFunction(container),//加入收藏夹按钮
                createAnswerFunction(container)));

        TopicListView.ItemHolder holder = statusFactory.createView(container);
        // A null holder is skipped, leaving the three common buttons.
        if (holder != null) holders.add(holder);
        return holders;
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        // Missing keys read as 0 from the bundle, so a status of 0 falls to the default factory
        // below.
        mainTestItem = state.getInt("MainTestItem");
        status = state.getInt(statusKey);

        switch (status) {
            case 1:
                statusFactory = new HandledViewFactory();
                break;
            case 2:
                statusFactory = new DeleteViewFactory();
                break;
            default:
                statusFactory = new DefaultViewFactory();
                break;
        }
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        return TopicDataHelper.fetchNoteBeansByEntities(getContext(), topicHost.getAllTopics());
    }

    @Override
    public DoTopicInfo getTopicInfo() {
        return TopicDataHelper.getRedoWrongInfo(mainTestItem, status);
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    /**
     * 创建删除按钮
     */
    protected final TopicListView.ItemHolder createDeleteView(ViewGroup container) {
        final View deleteView = inflateView(container, R.layout.view_topic_function_delete);
        final TopicController.TopicPageListener listener = new TopicController.TopicPageListener() {

            @Override
            public void onPageChanged(int position, TopicEntity topic) {
                // Topics without wrong info leave the button state unchanged; a non-zero deleted
                // flag shows it selected.
                if (topic.getTopicWrongInfo() != null) {
                    deleteView.setSelected(topic.getTopicWrongInfo().getDeleted() != 0);
                }
            }
        };
        getPageListeners().add(listener);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every topic returned for the current question's chapter is toggled on its own,
                // so mixed states flip each way; the event listener hears true when a topic
                // becomes deleted and false when restored.
                List<TopicEntity> list = topicHost.getTopicsOfChapter(getCurrentTopic().getQuestionId());
                for (TopicEntity entity : list) {
                    TopicWrongBean info = entity.getTopicWrongInfo();
                    if (info == null) continue;
                    if (info.getDeleted() == 0) {
                        info.setDeleted(1);
                        int questionId = entity.getQuestionId();
                        topicHost.getEventListener().onWrongCountChanged(questionId, true);
                    } else {
                        info.setDeleted(0);
                        topicHost.getEventListener().onWrongCountChanged(entity.getQuestionId(), false);
                    }
                }
                // The toast reflects the current topic's flag after the toggle: 0 reads as
                // restored, otherwise deleted.
                TopicWrongBean info = getCurrentTopic().getTopicWrongInfo();
                if (info != null) {
                    ToastHelper.showCustomToast(info.getDeleted() == 0 ? "已恢复" : "已删除", Toast.LENGTH_SHORT);
                }
                // Topic indexes are one-based, so index 5 maps to page position 4; calling the
                // listener directly refreshes the button's selected state without a page change.
                listener.onPageChanged(getCurrentTopic().getIndex() - 1, getCurrentTopic());
            }
        });
        return new TopicListView.ItemHolder(deleteView);
    }

    /**
     * 创建已处理按钮
     */
    protected final TopicListView.ItemHolder createHandledView(ViewGroup container) {
        final View handledView = inflateView(container, R.layout.view_topic_function_handled);
        final TopicController.TopicPageListener listener = new TopicController.TopicPageListener() {

            @Override
            public void onPageChanged(int position, TopicEntity topic) {
                if (topic.getTopicWrongInfo() != null)
                    handledView.setSelected(topic.getTopicWrongInfo().getCurrentTopicWrongStatus() == WrongSetTable.HANDLED);
            }
        };
        getPageListeners().add(listener);
        handledView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<TopicEntity> list = topicHost.getTopicsOfChapter(getCurrentTopic().getQuestionId());
                for (TopicEntity entity : list) {
                    TopicWrongBean info = entity.getTopicWrongInfo();
                    if (info == null) continue;
                    // A handled topic goes back to the page's restored status value, any other is
                    // marked handled; the host then updates its list at the zero-based position
                    // and the event listener receives the changed bean.
                    if (info.getCurrentTopicWrongStatus() == WrongSetTable.HANDLED) {
                        info.updateTopicWrongStatus(status);
                    } else {
                        info.markAsHandled(true);
                    }
                    topicHost.updateWrongStatus(entity.getIndex() - 1, info.getCurrentTopicWrongStatus());
                    topicHost.getEventListener().onWrongTopicUpdated(info);
                }
                // Re-runs the listener on the current topic so the button's selected state matches
                // the new status.
                listener.onPageChanged(getCurrentTopic().getIndex() - 1, getCurrentTopic());
            }
        });
        return new TopicListView.ItemHolder(handledView);
    }

    @Override
    public int getTopicTypeAnnotation() {
        // Status 2, the delete mode, reports 2; every other status reports 1.
        return status != 2 ? 1 : 2;
    }

    @Nullable
    @Override
    public CharSequence getHint() {
        return getContext().getString(PageSet.MyWrongTopic.getStringId());
    }
}
