/*
 * Controller for exams that are handed in. The submitted flag lives on the host's DoTopicInfo,
 * which must implement NeedSubmitAnswer, and that flag drives the read-only, selectable, editable
 * and shown-answers state. Submitting goes through submitWithCheck, reached from the submit button
 * or the last-page prompt. It recounts unanswered questions, confirms if any remain, then calls
 * the subclass hook onSubmitConfirmed. setLoading(true) syncs the host and the submit button with
 * the stored flag, and onRefresh resets both to not submitted.
 */
package com.tellenix.performer;

import android.content.DialogInterface;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.ui.dialog.ScoreDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SubmitTopicController extends TopicController {
    /**
     * Kept from createItemHolders so setSubmitEnabled can update it later; null until that method
     * runs.
     */
    private ItemHolder submitFunction;

    public SubmitTopicController(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
    }

    /**
     * Does nothing when DoTopicInfo is not a NeedSubmitAnswer, so the flag can only be stored for
     * that type.
     */
    protected void setSubmitted(boolean isSubmitted) {
        DoTopicInfo doTopicInfo = topicHost.getDoTopicInfo();
        if (doTopicInfo instanceof DoTopicInfo.NeedSubmitAnswer) {
            ((DoTopicInfo.NeedSubmitAnswer) doTopicInfo).setHasSubmit(isSubmitted);
        }
    }

    protected void submitWithCheck() {
        final DoTopicInfo doTopicInfo = topicHost.getDoTopicInfo();
        // Recounting first makes getNotAnswerCount reflect the latest answers across all topics.
        // The dialog appears only when at least one question is blank, e.g. 3 of 20 left
        // unanswered.
        doTopicInfo.calcTopicCountInfo(topicHost.getAllTopics());

        if (doTopicInfo.getNotAnswerCount() == 0) {
            onSubmitConfirmed();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("还有题目未作答,确定交卷?")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onSubmitConfirmed();
                        }
                    })
                    .show();
        }
    }

    /**
     * Subclass hook run once the user has agreed to hand in, either directly or through the
     * confirmation dialog.
     */
    protected abstract void onSubmitConfirmed();

    protected ScoreDialogFragment showScoreDialog(String time) {
        // The dialog gets a new ArrayList copy of the topic list, so later changes to the host's
        // list do not alter it. The tag lets the fragment manager find the dialog.
        ScoreDialogFragment fragment = ScoreDialogFragment.newInstance(topicHost.getDoTopicInfo(),
                doorBell, new ArrayList<TopicEntity>(topicHost.getAllTopics()), time);
        fragment.show(activity.getSupportFragmentManager(), "TopicShowScoreDialogFragment");
        return fragment;
    }


    @Override
    public int getLayoutType(int pos) {
        // Super is called for its last-page onAllAnswered side effect; this variant always uses
        // layout type 0.
        super.getLayoutType(pos);
        return 0;
    }

    @NonNull
    @Override
    public List<ItemHolder> createItemHolders(ViewGroup parent) {
        // Stored so setSubmitEnabled and setLoading can toggle its state. Its click always goes
        // through the unanswered check.
        submitFunction = createSubmitFunction(parent);
        submitFunction.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithCheck();
            }
        });

        ArrayList<ItemHolder> list = new ArrayList<>();
        list.add(createPrevFunction(parent));
        list.add(createTCardFunction(parent));
        list.add(createFavoriteFunction(parent));
        list.add(submitFunction);
        list.add(createNextFunction(parent));
        return list;
    }

    @Override
    protected void onAllAnswered() {
        new AlertDialog.Builder(getContext())
                .setMessage("已完成，是否交卷?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int
                                    which) {
                                // Even after all are answered, submitting goes through the same
                                // recount path as the button.
                                submitWithCheck();
                            }
                        }).show();
    }

    @Override
    public boolean isReadOnly() {
        // Read-only and selectable are inverse views of the submitted flag: before hand-in the
        // page is read-only and not selectable, after it the page is selectable.
        return !isSubmitted();
    }

    @Override
    public boolean isSelectable() {
        return isSubmitted();
    }

    @Override
    public boolean hasData() {
        return true;
    }

    @Override
    public boolean isEditable() {
        // Once submitted, returns false with no prompt. Before that it shows a leave confirmation
        // whose OK finishes the page, and returns true.
        if (isSubmitted()) {
            return false;
        } else {
            // 未交卷时先确认是否离开
            new AlertDialog.Builder(activity)
                    .setMessage("不再学会儿?确定离开吗？")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    topicHost.finishPage();
                                }
                            }).show();
            return true;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // After a refresh the exam counts as not handed in again, so the submit button is
        // re-enabled.
        setSubmitted(false);
        setSubmitEnabled(true);
    }

    protected void setSubmitEnabled(boolean enabled) {
        // Guards calls made before createItemHolders has created the button.
        if (submitFunction != null) {
            submitFunction.setSelectedState(enabled);
        }
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        HasChapterTopicDoorBell doorBell = (HasChapterTopicDoorBell) this.doorBell;
        return TopicDataHelper.fetchChapterBeans(activity, doorBell.getChapterId());
    }

    protected boolean isSubmitted() {
        DoTopicInfo doTopicInfo = topicHost.getDoTopicInfo();
        if (doTopicInfo instanceof DoTopicInfo.NeedSubmitAnswer) {
            return ((DoTopicInfo.NeedSubmitAnswer) doTopicInfo).isHasSubmit();
        }
        // Any DoTopicInfo that is not a NeedSubmitAnswer reports not submitted.
        return false;
    }

    @Override
    @CallSuper
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        if (isLoading) {
            // Fails fast during loading if the info type cannot store the submitted flag, since
            // every submit method relies on it.
            if (!(topicHost.getDoTopicInfo() instanceof DoTopicInfo.NeedSubmitAnswer)) {
                throw new RuntimeException("doTopicInfo must implements NeedSubmitAnswer");
            }
            // A handed-in exam shows all answers and disables submit; an open one hides them and
            // enables it.
            topicHost.setAllAnswersShown(isSubmitted());
            setSubmitEnabled(!isSubmitted());
        }
    }
}
