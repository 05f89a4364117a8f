/*
 * Renders one question-bank unit in the free-topic list. setData stores the unit bean, its TKItem
 * and whether it is the last row, and refresh derives the progress, the title with its question
 * count, the connector and the access icon from them. Progress comes from three records on the
 * TKItem (exam, practice and chapter-topic), each turned into a percentage. The role from
 * TopicRole.obtainRole picks the right-hand icon and is kept as that icon's tag.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.util.LogUtil;
import com.xinghengedu.escode.R;

public class FreeTopicChildrenViewHolder extends InflatingHolder {

    @BindView(R.id.mTbLeftBottom)
    ImageView mTbLeftBottom;
    @BindView(R.id.mTbLeftTop)
    ImageView mTbLeftTop;
    @BindView(R.id.mTbLeftCenter)
    ImageView mTbLeftCenter;
    @BindView(R.id.mLlLeft)
    LinearLayout mLlLeft;
    @BindView(R.id.mTvCentre)
    TextView mTvCentre;
    @BindView(R.id.mTbRight)
    ImageView mTbRight;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;

    private boolean isLast;

    private UnitTopicBean topic;

    private TKItem tkItem;

    public void setData(UnitTopicBean topic, TKItem tkItem, boolean isLast) {
        this.topic = topic;
        this.tkItem = tkItem;
        this.isLast = isLast;
    }

    public FreeTopicChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    /**
     * The secondary progress carries the chapter-topic percentage behind the primary exam or
     * practice percentage.
     */
    private void setProgressValues( int secondaryProgress,int progress) {
        mProgressBar.setSecondaryProgress(secondaryProgress);
        mProgressBar.setProgress(progress);
    }


    @Override
    public void refresh() {
        int topicCounts = tkItem.getTotal();

        ExamInfo examInfo = tkItem.getExamInfo();
        PracticeInfo practiceInfo = tkItem.getPracticeInfo();
        HasChapterTopicInfo hasChapterTopicInfo = tkItem.getHasChapterTopicInfo();

        int examProgress = 0;
        int practiceProgress = 0;
        int hasChapterProgress=0;

        // One is added to the position before dividing. For example, position 9 of 20 gives (10 /
        // 20.0) * 100 = 50. A missing record or a zero count leaves the value at 0 instead of
        // dividing by zero.
        if (examInfo != null && examInfo.getTopicCount() != 0) {
            examProgress = (int) (((examInfo.getPosition() + 1) / (examInfo.getTopicCount() * 1F)) * 100);
        }

        if (practiceInfo != null && practiceInfo.getTopicCount() != 0) {
            practiceProgress = (int) (((practiceInfo.getPosition() + 1) / (practiceInfo.getTopicCount() * 1F)) * 100);
        }

        if(hasChapterTopicInfo!=null&&hasChapterTopicInfo.getTopicCount()!=0){
            hasChapterProgress=(int)(((hasChapterTopicInfo.getPosition()+1)/(hasChapterTopicInfo.getTopicCount()*1F)*100));
        }

        // The bar is hidden only when all three percentages are 0, which includes a record at
        // position -1. Otherwise the primary value is the larger of exam and practice, so exam 50
        // and practice 30 give 50.
        if (examProgress == 0 && practiceProgress == 0&&hasChapterProgress==0) {/*三者都为0*/
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            setProgressValues(hasChapterProgress,Math.max(examProgress, practiceProgress));
        }
        SpannableStringBuilder partTitleBuilder = new SpannableStringBuilder(tkItem.getName());

        // The title colour follows the root view's selected state at the time of refresh, so
        // refresh has to run again after the selection changes.
        int color = getView().isSelected() ? getView().getResources().getColor(R.color.textColorBlue) : getView().getResources().getColor(R.color.textColorBlack);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color);
        partTitleBuilder.setSpan(span1, 0, partTitleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The count text is the topicCounts string formatted with the total, drawn in gray at 11dp
        // and appended after the name.
        SpannableString partCountSpan = new SpannableString(context.getString(R.string.topicCounts, topicCounts));
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(11, true);
        partCountSpan.setSpan(sizeSpan1, 0, partCountSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.textColorGray));
        partCountSpan.setSpan(span2, 0, partCountSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        partTitleBuilder.append(partCountSpan);
        mTvCentre.setText(partTitleBuilder);
        LogUtil.logDebug("debug", "isSelected:" + getView().isSelected());

        // The last row hides its lower connector but keeps the space, so the column stays aligned.
        if (isLast) {
            mTbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftBottom.setVisibility(View.VISIBLE);
        }

        mTbLeftCenter.setImageResource(R.drawable.circle_solid_blue);

        // The done icon is set before the switch, so any role type not listed below keeps it.
        mTbRight.setImageResource(R.drawable.ic_topic_done);
        mTbRight.setScaleType(ImageView.ScaleType.CENTER);
        TopicRole role = TopicRole.obtainRole(context, topic);
        // The role is stored as the icon's tag, so code holding this view can read it back.
        mTbRight.setTag(role);
        switch (role.getTopicRoleType()) {
            case VIP:
            case Default:
            case Free:
            case Taste:
                mTbRight.setImageResource(R.drawable.ic_topic_done);
                break;
            case Share:
            case Pay:
                mTbRight.setImageResource(R.drawable.ic_topic_canot);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_freetopic_children;
    }
}
