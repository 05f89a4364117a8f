/*
 * Loads one chapter's topics for a given mode and limits free paging. loadTopics first uploads the
 * chapter record and downloads the user's answers, then loads the topics. If any topics came back,
 * it reads the chapter's page set and allowed count through XmlResourceParser. On each page
 * change, the page listener compares the target position with that count and may show a purchase
 * dialog.
 */
package com.tellenix.topic.data;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.v7.app.AlertDialog;

import com.tellenix.bean.TopicEntity;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.GlobalApplication;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.performer.TopicController;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.util.CollectionUtils2;

import java.util.List;

/**
 * <br/> 按章节与做题模式加载题目，超出免费范围时提示购买VIP
 */

public class TopicListLoader implements TopicLoader{

    private final Context context;

    private TopicMode mode;
    private int chapterId;

    private PageSet pageSet;

    /**
     * Stays at Integer.MAX_VALUE until loadTopics gets a non-empty list, so no position counts as
     * past the free range before then.
     */
    private int maxFreeIndex = Integer.MAX_VALUE;

    /**
     * Kept while the dialog is open and cleared when it is dismissed, so repeated page changes
     * reuse one dialog instead of stacking several.
     */
    private AlertDialog dialog;

    public TopicListLoader(Context context, TopicMode mode , int chapterId) {
        this.context = context;
        this.mode = mode;
        this.chapterId = chapterId;
    }

    @Override
    public TopicController.TopicPageListener getListener() {
        return listener;
    }

    private final TopicController.TopicPageListener listener = new TopicController.TopicPageListener() {

        @Override
        public void onPageChanged(int targetPosition, TopicEntity targetTopic) {
            // The dialog appears only when all four conditions hold: the position is past
            // maxFreeIndex, a page set was found, that page set is not FreeTopic, and the user is
            // not a topic VIP. With maxFreeIndex 10, position 11 triggers it and position 10 does
            // not.
            if (targetPosition > maxFreeIndex && pageSet != null && PageSet.FreeTopic != pageSet
                    && !GlobalApplication.getUserInfoManager().isTopicVip2()){
                if (dialog == null){
                    dialog = new AlertDialog.Builder(context)
                            .setTitle("权限提示")
                            .setCancelable(false)
                            .setMessage("购买VIP，更多精选题目，即可拥有，提分尽在指尖！")
                            .setNegativeButton("取消",null)
                            .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TopicPayActivity.start(context);
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Clearing the field lets the next gated page change build a
                                    // new dialog.
                                    TopicListLoader.this.dialog = null;
                                }
                            })
                            .create();
                }
                dialog.show();
            }
        }

    };

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        // The record upload and the answer download come before the local load on every call.
        TopicDataHelper.uploadChapterRecord(context, chapterId);
        TopicDataHelper.downloadUserAnswers(context,String.valueOf(chapterId),mode);
        List<TopicEntity> topicEntityList = TopicDataOperator.loadTopicsForChapter(context, chapterId, mode, sessionId);

        // When the list counts as empty, pageSet and maxFreeIndex keep their earlier values, so on
        // a first load the limit stays off.
        if (!CollectionUtils2.isEmpty(topicEntityList)){
            Point temp = new Point();
            pageSet = XmlResourceParser.getInstance(context).findPageSet(chapterId,temp);
            maxFreeIndex = XmlResourceParser.getInstance(context).getAllowedCount(chapterId,topicEntityList.size());
        }

        return topicEntityList;
    }
}
