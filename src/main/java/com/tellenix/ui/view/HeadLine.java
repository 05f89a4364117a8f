/*
 * Shows a list of headline beans as pages of a ViewFlipper, one inflated row per headline with its
 * title and description, and reports a tap on the whole view as a tap on whichever headline is
 * currently displayed. setHeadlines replaces the stored list and the flipper's children together,
 * so the child index from getDisplayedChild matches the list index that onClick reads.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tellenix.bean.NewsFgtBean;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻条目
 */

public class HeadLine extends LinearLayout implements View.OnClickListener {
    private ViewFlipper viewFlipper;
    /**
     * Kept in the same order as the flipper's children, because onClick indexes it with the
     * displayed child position.
     */
    private List<NewsFgtBean.HeadlineBean> headlines = new ArrayList<>();
    private String category;

    public HeadLine(Context context) {
        this(context, null);
    }

    public HeadLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.headline, this);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        // One listener covers the whole view rather than one per page; onClick works out which
        // headline was on screen.
        setOnClickListener(this);
    }

    private void fillFlipper() {

        for (int i = 0; i < headlines.size(); i++) {
            NewsFgtBean.HeadlineBean headline = headlines.get(i);
            View v = View.inflate(getContext(), R.layout.item_head_line_content, null);
            TextView tvTitle1 = (TextView) v.findViewById(R.id.tv_title1);
            TextView tvDesc1 = (TextView) v.findViewById(R.id.tv_desc1);
            tvTitle1.setText(headline.getTitle());
            // An empty description is replaced by the title on the bean itself, so the second line
            // is never blank. The list holds the caller's bean references, so the caller's objects
            // change too.
            if(TextUtils.isEmpty(headline.getDescription())){
                headline.setDescription(headline.getTitle());
            }
            tvDesc1.setText(headline.getDescription());
            viewFlipper.addView(v, CollectionUtils2.defaultLayoutParams());
        }
    }

    public void setHeadlines(List<NewsFgtBean.HeadlineBean> headlines, String category) {
        // Clearing both the list and the flipper before refilling keeps them in step, so a second
        // call does not stack extra pages.
        this.headlines.clear();
        viewFlipper.removeAllViews();
        this.headlines.addAll(headlines);
        this.category = category;
        // Tests the stored list rather than the argument; with nothing to show, the whole
        // view is hidden instead of flipping empty pages.
        if (CollectionUtils2.isEmpty(this.headlines)) {
            setVisibility(GONE);
        } else {
            fillFlipper();
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The displayed child index doubles as the list index because fillFlipper added
            // exactly one page per headline, in list order.
            int position = viewFlipper.getDisplayedChild();
            NewsFgtBean.HeadlineBean head = headlines.get(position);
            if (head != null) {
                clickListener.onHeadLineClick(head);
            }
        }
    }


    /**
     * Null until set, and while null, taps on the view are ignored.
     */
    private OnHeadLineClickListener clickListener;

    public void setOnHeadLineClickListener(OnHeadLineClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnHeadLineClickListener {
        void onHeadLineClick(NewsFgtBean.HeadlineBean headlinesBean);
    }
}
