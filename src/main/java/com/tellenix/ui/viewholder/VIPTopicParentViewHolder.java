/*
 * Turns an exam and an open or closed flag into one group row. The constructor binds the views of
 * the layout InflatingHolder provides, setData only stores the two values, and refresh sets every
 * view from them. refresh sets each view's visibility on every branch, so a reused holder carries
 * nothing over from its last exam.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.xml.Exam;
import com.xinghengedu.escode.R;

/**
 * Group row for one exam of the VIP paper list (same layout as AccurateParentViewHolder). Call
 * setData before refresh.
 */
public class VIPTopicParentViewHolder extends InflatingHolder {

    @BindView(R.id.iv_left_top)
    ImageView mIvLeftTop;

    @BindView(R.id.iv_left_bottom)
    ImageView mIvLeftBottom;

    @BindView(R.id.tv_centre)
    TextView mTvCentre;

    @BindView(R.id.tv_hardness)
    TextView mTvHardness;
    @BindView(R.id.tv_total_score)
    TextView mTvTotalScore;

    @BindView(R.id.tb_right)
    TextView mTbRight;

    private Exam exam;
    private boolean expanded;

    public VIPTopicParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    @Override
    public void refresh() {
        // Open shows mIvLeftBottom and the minus arrow. Closed hides mIvLeftBottom with INVISIBLE,
        // which keeps its space, and shows the plus arrow.
        if (expanded) {
            // 展开
            mIvLeftBottom.setVisibility(View.VISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_minus_arrow);
        } else {
            // 收起
            mIvLeftBottom.setVisibility(View.INVISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_plus_with_arrow);
        }

        mTvCentre.setText(exam.getName());

        // A hardness or score of zero or below hides its label; for example, a score of 100 shows
        // "总分 100".
        if (exam.getHardness() > 0) {
            mTvHardness.setText("难度 " + exam.getHardness());
            mTvHardness.setVisibility(View.VISIBLE);
        } else {
            mTvHardness.setVisibility(View.GONE);
        }
        if (exam.getScore() > 0) {
            mTvTotalScore.setText("总分 " + exam.getScore());
            mTvTotalScore.setVisibility(View.VISIBLE);
        } else {
            mTvTotalScore.setVisibility(View.GONE);
        }

        // 需购买或分享解锁的试卷显示标签
        TopicRole role = TopicRole.obtainRole(context, exam);
        // Only Pay and Share show the tag, coloured orange and carrying the role type's own text;
        // every other role type hides it.
        switch (role.getTopicRoleType()) {
            case Pay:
            case Share:
                mTbRight.setVisibility(View.VISIBLE);
                mTbRight.setTextColor(context.getResources().getColor(R.color.Orange));
                mTbRight.setText(role.getTopicRoleType().getValueStr());
                mTbRight.setBackgroundResource(R.drawable.oval_orange);
                break;
            default:
                mTbRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @param expanded 是否为展开状态；true--展开;false--收起
     */
    public void setData(Exam exam, boolean expanded) {
        this.exam = exam;
        this.expanded = expanded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_viptopic_parent;
    }
}
