/*
 * Runs chapter practice mode with no submit step: the constructor builds a TopicListLoader for the
 * door bell's chapter, which then serves loadTopics and contributes a page listener once loading
 * starts. The bottom bar holds previous, answer-card, favorite, read and next buttons, and topics
 * cannot be edited. When loading begins, a dialog offers to restart if the saved position is
 * already on the chapter's last topic. The door bell must be a HasChapterTopicDoorBell, as both
 * the constructor and getChapterBell cast it.
 */
package com.tellenix.performer;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.callback.TopicListView;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.topic.data.TopicListLoader;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 练习模式控制显示/隐藏哪些按钮
 */

public final class PracticePerformer extends NoSubmitTopicController {

    public static final String TAG = "PracticeModePerformer";

    private final TopicListLoader practiceProvider;

    public PracticePerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        practiceProvider = new TopicListLoader(getContext(), TopicMode.Practice, ((HasChapterTopicDoorBell) doorBell).getChapterId());
    }

    private HasChapterTopicDoorBell getChapterBell() {
        return (HasChapterTopicDoorBell) doorBell;
    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        return this.practiceProvider.loadTopics(sessionId);
    }


    @NonNull
    @Override
    public List<TopicListView.ItemHolder> createItemHolders(ViewGroup container) {
        TopicListView.ItemHolder readHolder = createReadFunction(container, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // The list order is the order handed to the view: previous, answer card, favorite, read,
        // next.
        return Arrays.asList(createPrevFunction(container), createTCardFunction(container),
                createFavoriteFunction(container), readHolder, createNextFunction(container));
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {

        return TopicDataHelper.fetchChapterBeans(getContext(), getChapterBell().getChapterId());
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Only a call with true checks for the finished dialog and registers the loader's
        // listener; false just reaches the parent.
        if (loading) {
            showFinishedDialog();
            getPageListeners().add(practiceProvider.getListener());
        }
    }

    /**
     * 本节题目做完时显示提示框，可选择重新开始练习
     */
    private boolean showFinishedDialog() {

        DoTopicInfo topicInfo = topicHost.getDoTopicInfo();
        if (topicInfo != null) {
            int topicCount = topicInfo.getTopicCount();
            int position = topicInfo.getPosition();
            // A sum of zero, for example position 0 with count 0, skips the dialog.
            if ((position + topicCount) != 0) {
                // Position is zero-based: with 10 topics, position 9 is the last one and shows the
                // dialog, position 8 does not.
                if ((position + 1) == topicCount) {//最后一道题
                    // Not cancelable, so the user must pick: restart triggers the host's refresh,
                    // while the negative button has no listener and only closes the dialog,
                    // keeping the last progress.
                    new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage("本节已经做完成")
                            .setPositiveButton("重新开始练习", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    topicHost.onRefresh();
                                }
                            }).setNegativeButton("查看上次", null).show();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public DoTopicInfo getTopicInfo() {

        return TopicDataHelper.getPracticeInfo(activity, getChapterBell());
    }

    @Override
    public int getTopicTypeAnnotation() {
        return 1;
    }
}
