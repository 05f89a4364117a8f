/*
 * Row view for one daily contest paper. The constructor inflates its layout into this horizontal
 * LinearLayout and caches the five TextViews. Callers then fill the text through the setters and
 * style the action button through setViewState. The state object supplies the button text, the
 * text color, the background and one label color shared by the date, topic count and people count.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellenix.func.testpaper.state.PaperViewState;
import com.xinghengedu.escode.R;

/**
 * 每日竞赛试卷的一行：标题、日期、题数、参赛人数，右侧按钮的文字、颜色和背景由 {@link PaperViewState} 决定
 */
public class PaperTestItemView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvDate;
    private final TextView tvTopicCount;
    private final TextView tvPeopleCount;
    private final TextView tvAction;
    /**
     * Holds the last state passed to setViewState and is null until then, so callers can read back
     * what the row is showing.
     */
    private PaperViewState viewState;

    public PaperTestItemView(Context context) {
        this(context, null);
    }

    public PaperTestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search them.
        inflate(context, R.layout.view_paper_test_item, this);
        tvTitle = (TextView) findViewById(R.id.paper_test_title);
        tvDate = (TextView) findViewById(R.id.paper_test_date);
        tvTopicCount = (TextView) findViewById(R.id.paper_test_topic_count);
        tvPeopleCount = (TextView) findViewById(R.id.paper_test_people_count);
        tvAction = (TextView) findViewById(R.id.paper_test_action);
    }

    public PaperViewState getViewState() {
        return viewState;
    }

    /**
     * 按钮显示状态的文字、文字颜色和背景，日期和人数等说明文字用状态的标签颜色；颜色为 0 的保持不变
     */
    public void setViewState(PaperViewState viewState) {
        this.viewState = viewState;
        tvAction.setText(viewState.getActionText());
        // A zero resource id is not a valid color for ContextCompat.getColor, so zero is treated
        // as "keep the current color" rather than resolved.
        if (viewState.getTextColorRes() != 0) {
            tvAction.setTextColor(ContextCompat.getColor(getContext(), viewState.getTextColorRes()));
        }
        // The background is applied without a zero check. setBackgroundResource with 0 removes the
        // background.
        tvAction.setBackgroundResource(viewState.getBackgroundRes());
        // The label color is resolved once and then shared by all three caption views.
        if (viewState.getLabelColorRes() != 0) {
            int labelColor = ContextCompat.getColor(getContext(), viewState.getLabelColorRes());
            tvDate.setTextColor(labelColor);
            tvTopicCount.setTextColor(labelColor);
            tvPeopleCount.setTextColor(labelColor);
        }
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setDate(CharSequence date) {
        tvDate.setText(date);
    }

    public void setTopicCount(int count) {
        // The count fills the string resource's format argument, so a count of 20 is formatted
        // into that resource's text.
        tvTopicCount.setText(getResources().getString(R.string.paper_test_topic_count, count));
    }

    public void setPeopleCount(int count) {
        tvPeopleCount.setText(getResources().getString(R.string.paper_test_people_count, count));
    }
}
