/*
 * setData stores one note, refresh writes its title and content and shows the connecting line, and
 * markLastItem hides that line. Call markLastItem after refresh, because refresh makes the line
 * visible again.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellenix.bean.TestInfoBean;
import com.xinghengedu.escode.R;

/**
 * 考试提醒的一条注意事项，时间线上的一个节点
 */
public class TestInfoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView mSlideImage;
    public final View mContent;
    private final TextView mTvDate;
    private final TextView mTvContent;
    private final View mLine;
    private TestInfoBean.NotesBean data;

    public TestInfoViewHolder(View itemView) {
        super(itemView);
        mSlideImage = (ImageView) itemView.findViewById(R.id.iv_slide_image);
        mContent = itemView.findViewById(R.id.ll_content);
        mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        mLine = itemView.findViewById(R.id.view_line);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setData(TestInfoBean.NotesBean data) {
        this.data = data;
    }

    public void refresh() {
        mTvDate.setText(data.getTitle());
        mTvContent.setText(data.getContent());
        // Reset on every refresh so that a recycled holder that was last in the list shows its
        // line again.
        mLine.setVisibility(View.VISIBLE);
    }

    /**
     * 最后一条没有通向下一条的线
     */
    public void markLastItem() {
        // INVISIBLE rather than GONE keeps the line's space, so the row's layout does not shift.
        mLine.setVisibility(View.INVISIBLE);
    }
}
