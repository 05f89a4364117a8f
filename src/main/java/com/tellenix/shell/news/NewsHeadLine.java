/*
 * Shows the headline entries one at a time in a ViewFlipper, with one inflated item view per
 * entry, and reports the entry on screen when the whole layout is tapped. setData replaces the
 * backing list and the flipper's children together. Because of that, list index i always matches
 * flipper child i, and onClick relies on this to map getDisplayedChild back to a bean. The layout
 * hides itself when it is given an empty list and shows itself otherwise.
 */
package com.tellenix.shell.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import com.tellenix.shell_basic.bean.NewsPageBean;
import com.xinghengedu.shell1.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@SuppressWarnings("WeakerAccess")
public class NewsHeadLine extends LinearLayout implements View.OnClickListener {
    /**
     * Kept in the same order as the flipper's children; only setData clears and refills it.
     */
    private List<NewsPageBean.HeadlineBean> mHeadlineBeanArrayList = new ArrayList<>();
    private ViewFlipper mViewFlipper;
    private String mBaseUrl;
    private onHeadLineClickListener mOnHeadLineClickListener;

    public NewsHeadLine(Context context) {
        this(context, null);
    }

    public NewsHeadLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsHeadLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Appends one item per bean in list order, without clearing first. The caller must empty the
     * flipper beforehand, as setData does, or the indices drift away from the list.
     */
    private void bindViewWithData() {
        for (int i = 0; i < mHeadlineBeanArrayList.size(); i++) {
            NewsPageBean.HeadlineBean headlineBean = mHeadlineBeanArrayList.get(i);
            View inflate = View.inflate(getContext(), R.layout.sh_news_head_line_item, null);
            TextView tvTitle1 = (TextView) inflate.findViewById(R.id.tv_title1);
            TextView tvDesc1 = (TextView) inflate.findViewById(R.id.tv_desc1);
            tvTitle1.setText(headlineBean.getTitle());
            // Fall back to the title when there is no description
            if (TextUtils.isEmpty(headlineBean.getDescription())) {
                // Writes the title into the bean itself, so the click listener later receives a
                // bean whose description is filled. For example, title "A" with description ""
                // shows "A" in both rows.
                headlineBean.setDescription(headlineBean.getTitle());
            }
            tvDesc1.setText(headlineBean.getDescription());
            mViewFlipper.addView(inflate, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }

    }


    /**
     * Inflates the container layout as a child of this view, and only then looks up the flipper.
     * The click listener covers the whole view rather than the single items.
     */
    private void init() {
        inflate(getContext(), R.layout.sh_news_headline, this);
        mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (mOnHeadLineClickListener == null) {
            return;
        }
        // This index is valid in the list because children were added in list order.
        int displayedChild = mViewFlipper.getDisplayedChild();

        NewsPageBean.HeadlineBean headlineBean = mHeadlineBeanArrayList.get(displayedChild);
        if (headlineBean == null) {
            return;
        }
        mOnHeadLineClickListener.onClickListener(headlineBean);
    }

    public void setData(List<NewsPageBean.HeadlineBean> headlineBeanArrayList, final String basepath) {
        // New entries replace any from earlier calls. The argument must not be null, or
        // addAll throws.
        mHeadlineBeanArrayList.clear();
        mViewFlipper.removeAllViews();
        mHeadlineBeanArrayList.addAll(headlineBeanArrayList);
        this.mBaseUrl = basepath;
        if (CollectionUtils.isEmpty(mHeadlineBeanArrayList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            bindViewWithData();
        }
    }

    public void setOnHeadLineClickListener(onHeadLineClickListener onHeadLineClickListener) {
        this.mOnHeadLineClickListener = onHeadLineClickListener;
    }


    /**
     * Receives the bean whose item the flipper showed at the moment of the tap.
     */
    public interface onHeadLineClickListener {
        void onClickListener(NewsPageBean.HeadlineBean headlineBean);
    }
}
