/*
 * setData only stores the question and the compact flag, and refresh reads them to draw the cell,
 * so refresh must come after setData because it uses topic without a null check. The click
 * listener is attached once in the constructor and reads whatever topic and listener are current
 * at click time, so a recycled cell needs no new listener.
 */
package com.tellenix.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.callback.IndexListener;
import com.xinghengedu.escode.R;

/**
 * 答题卡中的一格：题号、作答状态背景和收藏标记，点击时报告该题的位置(从0开始)
 */
public class TcardViewholder extends RecyclerView.ViewHolder {
    private final TextView mText;
    private final View mIvCollection;
    private TopicEntity topic;
    private boolean compact;
    private IndexListener indexListener;

    public TcardViewholder(View itemView) {
        super(itemView);
        mText = (TextView) itemView.findViewById(R.id.text);
        mIvCollection = itemView.findViewById(R.id.iv_collection);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setData or setIndexListener are ignored.
                if (indexListener != null && topic != null) {
                    // The cell shows getIndex as its number, so topic index 5 is reported as
                    // position 4.
                    indexListener.onIndexChanged(topic.getIndex() - 1);
                }
            }
        });
    }

    public void setData(TopicEntity topic, boolean compact, BaseTopicDoorBell doorBell) {
        this.topic = topic;
        this.compact = compact;
    }

    /**
     * 紧凑模式只显示是否已答，否则按对错显示
     */
    public void refresh() {
        mText.setText(String.valueOf(topic.getIndex()));
        mIvCollection.setVisibility(topic.isMyFavorite() ? View.VISIBLE : View.GONE);
        int bgResId;
        // A null or empty answer counts as unanswered in every mode, before compact or judging is
        // looked at.
        if (TextUtils.isEmpty(topic.getUserAnswer())) {
            bgResId = R.drawable.t_card_bg_unanswered_day;
        } else if (compact || !topic.isEnableJudgeType()) {
            bgResId = R.drawable.t_card_bg_answered;
        } else {
            bgResId = topic.isAnswerCorrect(true) ? R.drawable.t_card_bg_right : R.drawable.t_card_bg_wrong;
        }
        mText.setBackgroundResource(bgResId);
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }
}
