/*
 * The constructor is private, so create is the way in: it inflates item_topic_record into a new
 * holder. bind writes an item's test name, start time, right count over total and time spent. bind
 * sets every view each time, so it can be called again on a recycled holder.
 */
package com.tellenix.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.bean.TopicRecordBean;
import com.tellenix.util.TimeFormatUtil;
import com.xinghengedu.escode.R;

/**
 * 我的做题记录的一行：试卷名、开始时间、答对题数、用时
 */
public class TopicRecordViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTvTitle;
    private final TextView mTvTitleDate;
    private final TextView mTvRightRate;
    private final TextView mTvUseTime;

    private TopicRecordViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvTitleDate = (TextView) itemView.findViewById(R.id.tv_title_date);
        mTvRightRate = (TextView) itemView.findViewById(R.id.tv_right_rate);
        mTvUseTime = (TextView) itemView.findViewById(R.id.tv_use_time);
    }

    public static TopicRecordViewHolder create(ViewGroup parent) {
        // Passing false attaches nothing to parent now; the RecyclerView attaches the row itself,
        // while parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_record, parent, false);
        return new TopicRecordViewHolder(view);
    }

    public void bind(TopicRecordBean.TopicRecordItem item) {
        mTvTitle.setText(item.getTestName());
        // beginTime 为毫秒数
        String beginTime = item.getBeginTime();
        // The isEmpty check comes first because isDigitsOnly accepts an empty string, which
        // Long.parseLong would reject; a null, empty or non-numeric value is shown as given.
        mTvTitleDate.setText(!TextUtils.isEmpty(beginTime) && TextUtils.isDigitsOnly(beginTime)
                ? TimeFormatUtil.formatDate(Long.parseLong(beginTime)) : beginTime);
        // For example, 8 right out of 10 shows "答对 8/10".
        mTvRightRate.setText("答对 " + item.getRights() + "/" + item.getNumbers());
        // duration 为秒数
        mTvUseTime.setText("用时 " + TimeFormatUtil.formatMsDuration(item.getDuration()));
    }
}
