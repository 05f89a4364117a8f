/*
 * Shows one child row of a chapter list: the chapter name with a small grey topic-count suffix,
 * fixed icons and a two-layer progress bar. The constructor binds the views from getView() with
 * ButterKnife. A caller stores the row data with setData and then calls refresh, which reads that
 * stored item. Because of this, setData must come first, and refresh throws while no item is set.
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

import com.tellenix.bean.AccurateTopic;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;
import com.xinghengedu.escode.R;

public class AccurateChildViewHolder extends InflatingHolder {

    @BindView(R.id.tb_left_top)
    ImageView mTbLeftTop;
    @BindView(R.id.tb_left_center)
    ImageView mTbLeftCenter;
    @BindView(R.id.tb_left_bottom)
    ImageView mTbLeftBottom;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.tv_centre)
    TextView mTvCentre;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    @BindView(R.id.tb_right)
    ImageView mTbRight;

    /**
     * Both fields are written only by setData and read only in refresh.
     */
    private AccurateTopic.CharptersBean.ListBean item;
    private boolean hideLeftBottom;

    public AccurateChildViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    /**
     * The second argument fills the bar's secondary layer and Main fills the primary layer. Both
     * are passed on unchanged.
     */
    private void updateProgress(int second, int Main) {
        mProgress.setSecondaryProgress(second);
        mProgress.setProgress(Main);
    }

    @Override
    public void refresh() {
        ExamInfo examTopicInfo = item.getExamInfo();
        PracticeInfo practiceTopicInfo = item.getPracticeInfo();
        HasChapterTopicInfo hasChapterTopicInfo = item.getHasChapterTopicInfo();
        // Each percentage is (position + 1) / count × 100, truncated, which treats the position as
        // zero-based. For example, position 4 of 10 topics gives 5 / 10 × 100 = 50. A null info or
        // a zero count leaves the value at 0, so the division never runs by zero.
        int examProgress = 0;
        if (examTopicInfo != null && examTopicInfo.getTopicCount() != 0)
            examProgress = (int) ((examTopicInfo.getPosition() + 1) / (examTopicInfo.getTopicCount() * 1.0f) * 100);
        int practiceProgress = 0;
        if (practiceTopicInfo != null && practiceTopicInfo.getTopicCount() != 0)
            practiceProgress = (int) ((practiceTopicInfo.getPosition() + 1) / (practiceTopicInfo.getTopicCount() * 1.0f) * 100);
        int chapterProgress = 0;
        if (hasChapterTopicInfo != null && hasChapterTopicInfo.getTopicCount() != 0)
            chapterProgress = (int) ((hasChapterTopicInfo.getPosition() + 1) / (hasChapterTopicInfo.getTopicCount() * 1.0f) * 100);

        // All three at 0 hide the bar. Otherwise the larger of the exam and practice percentages
        // fills the main layer, and the chapter percentage fills the secondary layer.
        if (examProgress == 0 && practiceProgress == 0 && chapterProgress == 0) {
            mProgress.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            int main = Math.max(examProgress, practiceProgress);
            updateProgress(chapterProgress, main);
        }
        // INVISIBLE hides the icon but, unlike GONE, keeps its space in the layout.
        if (hideLeftBottom) {
            mTbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftBottom.setVisibility(View.VISIBLE);
        }
        mTbLeftCenter.setImageResource(R.drawable.circle_solid_blue);
        mTbRight.setImageResource(R.drawable.ic_topic_done);
        mTbRight.setScaleType(ImageView.ScaleType.CENTER);

        // The count text is its own SpannableString. This way only the suffix gets the 11 dip size
        // (the true flag means dip) and the grey colour, while the name keeps the TextView's
        // style.
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getCharpterName());
        SpannableString spannableString = new SpannableString(context.getString(R.string.topicCounts, item.getTotal()));
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColorGray)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        mTvCentre.setText(builder);
    }

    /**
     * Only stores the values; refresh must be called afterwards to show them.
     */
    public void setData(AccurateTopic.CharptersBean.ListBean item, boolean hideLeftBottom) {
        this.item = item;
        this.hideLeftBottom = hideLeftBottom;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_viptopic_children;
    }
}
