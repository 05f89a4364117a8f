/*
 * Controller for question sets with no hand-in step. Pages always use layout type 1, nothing is
 * editable and there is no top function view. Reaching the last page offers to open the question
 * card instead of submitting. The bottom bar holds five TopicController buttons in the order
 * previous, card, favourite, show-answer, next. The topic map is loaded by chapter id, so the door
 * bell must be a HasChapterTopicDoorBell.
 */
package com.tellenix.performer;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.topic.data.TopicDataHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class NoSubmitTopicController extends TopicController {

    public NoSubmitTopicController(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
    }

    @Override
    public int getLayoutType(int pos) {
        // Called only for its side effect: the base method fires onAllAnswered when pos is the
        // last page. Its return value is replaced by 1.
        super.getLayoutType(pos);
        return 1;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Nullable
    @Override
    public View createTopFunctionView(ViewGroup parent) {
        return null;
    }

    @Override
    protected void onAllAnswered() {
        new AlertDialog.Builder(getContext())
                .setMessage("已完成，是否查看做题情况?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int
                                    which) {
                                // Confirming opens the question card so the user can review every
                                // answer.
                                topicHost.showTopicCard();
                            }
                        }).show();
    }

    @NonNull
    @Override
    public List<ItemHolder> createItemHolders(ViewGroup parent) {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove holders from it.
        return Arrays.asList(createPrevFunction(parent),
                createTCardFunction(parent),
                createFavoriteFunction(parent),
                createAnswerFunction(parent),
                createNextFunction(parent));
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        // The cast throws ClassCastException for any other door bell type.
        HasChapterTopicDoorBell doorBell = (HasChapterTopicDoorBell) this.doorBell;
        return TopicDataHelper.fetchChapterBeans(activity, doorBell.getChapterId());
    }
}
