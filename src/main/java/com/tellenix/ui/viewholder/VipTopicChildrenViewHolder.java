/*
 * Draws one test entry in a topic tree: the name with a small gray question count, the left
 * timeline, a progress bar, and a right icon that depends on the user's role for the exam. setData
 * stores the exam, the test and the line flag. refresh computes progress for the exam, practice
 * and chapter modes from the test's info objects and draws everything. The role comes from
 * TopicRole.obtainRole for the exam and is also stored as the right icon's tag.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.tellenix.bean.xml.Exam;
import com.tellenix.bean.xml.Test;
import com.xinghengedu.escode.R;

public class VipTopicChildrenViewHolder extends InflatingHolder{
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.tb_left_top)
    ImageView mTbLeftTop;
    @BindView(R.id.tb_left_center)
    ImageView mTbLeftCenter;
    @BindView(R.id.tb_left_bottom)
    ImageView mTbLeftBottom;
    @BindView(R.id.tv_centre)
    TextView mTvCentre;
    @BindView(R.id.tb_right)
    ImageView mTbRight;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    private Exam exam;
    private Test test;
    private boolean hideBottomLeft;

    public VipTopicChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    private void updateProgress(int secondaryProgress, int progress) {
        mProgress.setSecondaryProgress(secondaryProgress);
        mProgress.setProgress(progress);
    }

    @Override
    public void refresh() {
        int questionCount = test.getTotal();

        ExamInfo examInfo = test.getExamInfo();
        PracticeInfo practiceInfo = test.getPracticeInfo();
        HasChapterTopicInfo chapterTopicInfo = test.getHasChapterTopicInfo();

        int examProgress = 0;
        if (examInfo != null && examInfo.getTopicCount() != 0) {
            // The topic at position counts as done: position 4 of 10 gives (4+1)/10.0*100 = 50.
            // The int cast truncates, so 0 of 3 gives 33 and 0 of 200 gives 0. A null info or a
            // zero count keeps 0 and avoids dividing by zero.
            examProgress = (int) ((examInfo.getPosition() + 1) / (examInfo.getTopicCount() * 1.0f) * 100);
        }

        int practiceProgress = 0;
        if (practiceInfo != null && practiceInfo.getTopicCount() != 0) {
            practiceProgress = (int) ((practiceInfo.getPosition() + 1) / (practiceInfo.getTopicCount() * 1.0f) * 100);
        }

        int chapterProgress = 0;
        if (chapterTopicInfo != null && chapterTopicInfo.getTopicCount() != 0) {
            chapterProgress = (int) ((chapterTopicInfo.getPosition() + 1) / (chapterTopicInfo.getTopicCount() * 1.0f) * 100);
        }

        // 设置进度条
        if (examProgress == 0 && practiceProgress == 0 && chapterProgress == 0) {
            mProgress.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            updateProgress(chapterProgress, Math.max(examProgress, practiceProgress));
        }

        SpannableStringBuilder textContent = new SpannableStringBuilder(test.getName());
        String countText = context.getString(R.string.topicCounts, questionCount);
        SpannableString spanContent = new SpannableString(countText);
        // The second argument makes the size density-independent, so the count text is 11 dp; it
        // is colored gray over its whole length and appended right after the name.
        spanContent.setSpan(new AbsoluteSizeSpan(11, true), 0, spanContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColorGray)), 0, spanContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textContent.append(spanContent);
        mTvCentre.setText(textContent);

        // 默认显示左边圆点底下的灰线
        if (hideBottomLeft) {
            mTbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftBottom.setVisibility(View.VISIBLE);
        }
        mTbLeftCenter.setImageResource(R.drawable.circle_solid_blue);

        // Set before the switch so the icon and centered scaling are in place even if no case
        // matches.
        mTbRight.setImageResource(R.drawable.ic_topic_done);
        mTbRight.setScaleType(ImageView.ScaleType.CENTER);
        TopicRole role = TopicRole.obtainRole(context, exam);
        // The role is kept on the view so it can be read back from it later.
        mTbRight.setTag(role);
        // Free, Taste, VIP and Default roles show the ic_topic_done icon; Pay and Share show
        // ic_topic_canot.
        switch (role.getTopicRoleType()) {
            case Free:
            case Taste:
                mTbRight.setImageResource(R.drawable.ic_topic_done);
                break;
            case VIP:
                mTbRight.setImageResource(R.drawable.ic_topic_done);
                break;
            case Default:
                mTbRight.setImageResource(R.drawable.ic_topic_done);
                break;
            case Pay:
                mTbRight.setImageResource(R.drawable.ic_topic_canot);
                break;
            case Share:
                mTbRight.setImageResource(R.drawable.ic_topic_canot);
                break;
        }
    }

    public void setData(Exam exam,Test test,boolean hideBottomLeft) {
        this.exam = exam;
        this.test = test;
        this.hideBottomLeft = hideBottomLeft;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_viptopic_children;
    }
}
