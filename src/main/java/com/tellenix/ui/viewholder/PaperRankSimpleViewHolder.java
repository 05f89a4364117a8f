/*
 * Shows one favorite or wrong-answer question as a numbered line with its answer. On tap it opens
 * the topic screen over the given question id list. setData must run before refresh, because
 * refresh reads the stored topic. setData also installs the click listener.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.doorbell.topic.NetRankTopicDoorBell;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.func.topic.Topic3Activity;

/**
 * Desc : 收藏或者错题列表
 */

public class PaperRankSimpleViewHolder extends DataViewHolder {

    @BindView(2131493243)
    TextView itemFavorwrongTitle;
    @BindView(2131493241)
    TextView itemFavorwrongAnswer;
    @BindView(2131493242)
    RelativeLayout itemFavorwrongContainer;

    private FavoriteTopicInfo favoriteTopic;

    public PaperRankSimpleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh() {
        // Numbering is one-based from the adapter position, so position 4 shows "5.<subject>".
        // Because + is evaluated left to right, the position and 1 are added as integers before
        // any string concatenation.
        itemFavorwrongTitle.setText(getAdapterPosition() + 1 + "." + favoriteTopic.getTestSubject());
        // The answer follows the fixed prefix directly, with no space between them.
        itemFavorwrongAnswer.setText("答案:".concat(favoriteTopic.getTestAnswer()));
    }

    /**
     * questionIds and isWrongSet are captured by the listener. The position is read at click time, so a
     * moved item opens at its current index. A wrong set uses WrongSetRank, anything else
     * CollectRank.
     */
    public void setData(final FavoriteTopicInfo topic, final String questionIds, final boolean isWrongSet) {
        this.favoriteTopic = topic;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the adapter position at the moment of the tap, not the position
                // at bind time.
                NetRankTopicDoorBell bell =
                        new NetRankTopicDoorBell(questionIds,
                                PaperRankSimpleViewHolder.this.getAdapterPosition(),
                                isWrongSet ? TopicNetRankType.WrongSetRank
                                        : TopicNetRankType.CollectRank);
                // context comes from the base class and must be an Activity for this cast.
                Topic3Activity.start(((Activity) context), bell);
            }
        });
    }

    @OnClick(2131493242)
    public void onViewClicked() {
    }
}
