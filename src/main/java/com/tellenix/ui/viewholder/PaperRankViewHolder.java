/*
 * Shows one wrong-question ranking group with a lock state, in one of three color themes chosen by
 * rankType at construction. setWrongItem stores the group. refresh then derives a TopicRole from
 * it and attaches that role to the item view as its tag. It shows either a locked icon with the
 * share requirement, or an open icon with "已解锁".
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.NewRankingBean;
import com.tellenix.bean.TopicRole;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.ui.adapter.PaperRankAdapter;
import com.xinghengedu.escode.R;

/**
 * 测试排名的列表条目
 */
public class PaperRankViewHolder extends DataViewHolder {
    @BindView(2131494142)
    TextView mWrongLockState;
    @BindView(2131494143)
    TextView mWrongRateTitle;
    @BindView(2131494141)
    ImageView mWrongLockImg;
    @BindView(2131494140)
    RelativeLayout mWrongItemContainer;
    private NewRankingBean.WrongListBean wrongItem;
    /**
     * 错题排行的三个种类
     */
    private int rankType;

    public PaperRankViewHolder(View itemView, int rankType) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.rankType = rankType;
    }

    /**
     * The locked drawable is used only when the role type is Share; every other role type counts
     * as unlocked. For example, a role needing 3 shares with message X shows "分享到3个X解锁".
     */
    private void showLockState(TopicRole topicRole, @DrawableRes int lockedDrawableId,
            @DrawableRes int openDrawableId) {
        if (isShared(topicRole.getTopicRoleType())) {
            mWrongLockImg.setImageResource(lockedDrawableId);
            mWrongLockState.setText("分享到" + topicRole.getRequireShareCount() + "个" + topicRole.getMessage()
                    + "解锁");
        } else {
            mWrongLockImg.setImageResource(openDrawableId);
            mWrongLockState.setText("已解锁");
        }
    }

    private boolean isShared(TopicRoleType type) {
        // Compares the enums' int values rather than the enum constants themselves.
        return type.getValue() == TopicRoleType.Share.getValue();
    }

    @Override
    public void refresh() {
        mWrongRateTitle.setText(wrongItem.getGroupDesc());
        TopicRole topicRole = TopicRole.obtainRole(context, wrongItem);
        // The role replaces any earlier tag on the item view, so code holding the view can read
        // the unlock rule from it.
        itemView.setTag(topicRole);
        // Any rankType other than the three PaperRankAdapter constants sets the title and tag but
        // leaves the icon, text and color from an earlier bind.
        switch (rankType) {
            case PaperRankAdapter.TYPE_GREEN:
                showLockState(topicRole, R.drawable.selector_wrong_topic_green,
                        R.drawable.wrong_green_open);
                // The color is applied after showLockState, so it affects both the locked and the
                // unlocked text.
                mWrongLockState.setTextColor(context.getResources().getColor(R.color.wrong_topic_green));
                break;
            case PaperRankAdapter.TYPE_BLUE:
                showLockState(topicRole, R.drawable.selector_wrong_topic_blue,
                        R.drawable.wrong_blue_open);
                mWrongLockState.setTextColor(context.getResources().getColor(R.color.wrong_topic_blue));
                break;
            case PaperRankAdapter.TYPE_PINK:
                showLockState(topicRole, R.drawable.selector_wrong_topic_pink,
                        R.drawable.wrong_pink_open);
                mWrongLockState.setTextColor(context.getResources().getColor(R.color.wrong_topic_pink));
                break;
        }
    }

    public void setWrongItem(NewRankingBean.WrongListBean wrongItem) {
        this.wrongItem = wrongItem;
    }

}
