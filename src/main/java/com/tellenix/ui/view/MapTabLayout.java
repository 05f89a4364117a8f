/*
 * Horizontal tab strip bound to a ViewPager, with one inflated tab per TabBean showing a title, an
 * optional lock icon and a trailing segment image. It also draws an indicator bar, an optional
 * full-width underline and optional dividers. setupWithViewPager validates the pager and titles,
 * registers this view as the page-change listener and builds the tabs. While the pager scrolls,
 * onPageScrolled stores the page and offset, rebuilds the indicator rectangle from tab widths,
 * scrolls the strip toward the current tab and redraws; onPageSelected recolours titles and lock
 * icons. Styling comes from the SlidingTabLayout attributes, and the current tab survives state
 * save and restore.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellenix.bean.TabBean;
import com.xinghengedu.escode.R;

import java.util.List;

/**
 * ViewPager滑动Tab指示器
 */

public class MapTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Left and right of the indicator in tab-container coordinates, filled by updateIndicatorRect
     * and shifted by the left padding when drawn.
     */
    private Rect indicatorBounds = new Rect();
    /**
     * Only left and right are used, as scratch values for the scroll calculation.
     */
    private Rect tabBounds = new Rect();
    private GradientDrawable indicatorDrawable = new GradientDrawable();
    private Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // indicator
    private int indicatorColor;
    private float indicatorHeight;
    private float indicatorMarginLeft;
    private float indicatorMarginRight;
    private float indicatorMarginBottom;

    // underline
    private int underlineColor;
    private float underlineHeight;
    private int underlineGravity;

    // divider
    private int dividerColor;
    private float dividerWidth;
    private float dividerPadding;

    // tab
    private float textSize;
    private int textSelectedColor;
    private int textUnselectedColor;

    /**
     * The only child of this scroll view; it holds the tabs in page order, so child index equals
     * page index.
     */
    private LinearLayout tabContainer;

    private ViewPager viewPager;
    private List<TabBean> tabTitles;
    private Context context;
    private int tabCount;
    private int currentTab;
    /**
     * Fraction from 0 up to 1 of the way from currentTab toward the next page, as reported by the
     * pager.
     */
    private float positionOffset;

    /**
     * Last scroll target; a repeated target skips scrollTo.
     */
    private int lastScrollX;

    public MapTabLayout(Context context) {
        this(context, null, 0);
    }

    public MapTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fill-viewport stretches a short tab row to full width, and willNotDraw must be false for
        // onDraw to run on this container.
        setFillViewport(true);
        setWillNotDraw(false);

        // With clipping off, drawn parts and children can extend into the padding.
        setClipChildren(false);
        setClipToPadding(false);

        this.context = context;

        tabContainer = new LinearLayout(context);
        addView(tabContainer);

        readAttributes(context, attrs);
    }

    private void bindTab(final int position, final TabBean tabBean, View tabView) {
        TextView tvTabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
        ImageView ivLock = (ImageView) tabView.findViewById(R.id.iv_tab_lock);
        ImageView ivSegment = (ImageView) tabView.findViewById(R.id.iv_tab_segment);
        if (tvTabTitle != null && tabBean != null) {
            tvTabTitle.setText(tabBean.getClassName());
        }
        // The last tab hides its segment image, so separators appear only between tabs.
        if (position == tabCount - 1 && ivSegment != null) {
            ivSegment.setVisibility(INVISIBLE);
        }
        if (tabBean != null && tabBean.isClassLock()) {
            ivLock.setVisibility(VISIBLE);
            ivLock.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } else {
            ivLock.setVisibility(GONE);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read from the container at tap time rather than from the bound
                // position, and the pager moves only when it is on another page.
                int position = tabContainer.indexOfChild(v);
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        // Each tab wraps its content in width, so tabs can differ in width, which
        // updateIndicatorRect accounts for.
        tabContainer.addView(tabView, position, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults: white indicator 2dp high, no margins, no underline or dividers, 14sp text,
        // white selected text and partly transparent white unselected text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        indicatorColor = typedArray.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor("#ffffff"));
        indicatorHeight = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, dpToPx(2));
        indicatorMarginLeft = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_left, dpToPx(0));
        indicatorMarginRight = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_right, dpToPx(0));
        indicatorMarginBottom = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_bottom, dpToPx(0));

        underlineColor = typedArray.getColor(R.styleable.SlidingTabLayout_tl_underline_color, Color.parseColor("#ffffff"));
        underlineHeight = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_underline_height, dpToPx(0));
        underlineGravity = typedArray.getInt(R.styleable.SlidingTabLayout_tl_underline_gravity, Gravity.BOTTOM);

        dividerColor = typedArray.getColor(R.styleable.SlidingTabLayout_tl_divider_color, Color.parseColor("#ffffff"));
        dividerWidth = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_divider_width, dpToPx(0));
        dividerPadding = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_divider_padding, dpToPx(0));

        textSize = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_textsize, spToPx(14));
        textSelectedColor = typedArray.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#ffffff"));
        textUnselectedColor = typedArray.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#AAffffff"));

        // Recycling hands the array back, so it must come after the last read.
        typedArray.recycle();

    }

    private void populateTabs() {
        tabContainer.removeAllViews();
        // When reached from setupWithViewPager, tabTitles is non-null and already checked to match
        // the adapter count, so the title count is used.
        tabCount = tabTitles == null ? viewPager.getAdapter().getCount() : tabTitles.size();
        for (int i = 0; i < tabCount; i++) {
            View tabView = View.inflate(context, R.layout.layout_tab, null);
            bindTab(i, tabTitles.get(i), tabView);
        }
        // Colours and text size can only be applied once the tab views exist.
        updateTabStyles();
    }

    private void scrollToCurrentTab() {
        if (tabCount < 0) {
            return;
        }
        // The target is the current tab's left edge plus the swiped fraction of its width. Past
        // the first tab it is shifted left by half the visible width minus left padding and right
        // by half the tab width, e.g. left 300, width 100, offset 0.5, view width 720, no padding:
        // 350 - 360 + 50 = 40.
        int offset = (int) (positionOffset * tabContainer.getChildAt(currentTab).getWidth());
        int newScrollX = tabContainer.getChildAt(currentTab).getLeft() + offset;
        tabBounds.left = tabContainer.getChildAt(currentTab).getLeft();
        tabBounds.right = tabContainer.getChildAt(currentTab).getRight();
        if (currentTab > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += (tabBounds.right - tabBounds.left) / 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Only colours change here; updateTabStyles also sets the text size.
     */
    private void updateTabColors(int selectedPosition) {
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            boolean isSelect = (i == selectedPosition);
            TextView tvTabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
            ImageView ivLock = (ImageView) tabView.findViewById(R.id.iv_tab_lock);
            if (tvTabTitle != null) {
                tvTabTitle.setTextColor(isSelect ? textSelectedColor : textUnselectedColor);
            }
            if (ivLock != null) {
                ivLock.setImageResource(isSelect ? R.drawable.ic_map_lock_selected : R.drawable.ic_map_lock_default);
            }
        }
    }

    private void updateIndicatorRect() {
        int l = 0;
        // Summing the widths of the tabs before the current one gives its left edge: widths 100,
        // 120 and 80 with currentTab 1 give l = 100.
        for (int i = 0; i < currentTab; i++) {
            View tabView = tabContainer.getChildAt(i);
            l += tabView.getWidth();
        }
        int width = tabContainer.getChildAt(currentTab).getWidth();
        // Continuing that example at offset 0.5: left = 100 + 0.5 × 120 = 160 and right = 100 +
        // 120 + 0.5 × 80 = 260. The bar slides while its width moves toward the next tab's width.
        indicatorBounds.left = (int) (l + positionOffset * width);
        // On the last tab the index is clamped, so the next width is its own.
        int nextWidth = tabContainer.getChildAt(Math.min(tabCount - 1, currentTab + 1)).getWidth();
        indicatorBounds.right = (int) (l + width + nextWidth * positionOffset);
    }

    protected int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2dp at density 2.75 gives 5.5
        // + 0.5 = 6 px.
        return (int) (dp * density + 0.5f);
    }

    public void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabContainer.getChildAt(i);
            TextView tvTabTitle = (TextView) v.findViewById(R.id.tv_tab_title);
            ImageView ivLock = (ImageView) v.findViewById(R.id.iv_tab_lock);
            if (tvTabTitle != null) {
                tvTabTitle.setTextColor(i == currentTab ? textSelectedColor : textUnselectedColor);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The lock image is set only when the tab has a title view.
                ivLock.setImageResource(i == currentTab ? R.drawable.ic_map_lock_selected : R.drawable.ic_map_lock_default);
            }
        }
    }

    public void hideTabLock(int position) {
        View lockView = tabContainer.getChildAt(position);
        if (lockView != null) {
            View ivLock = lockView.findViewById(R.id.iv_tab_lock);
            // Hidden only until tabs are rebuilt; a later setupWithViewPager binds from the beans
            // again and can show it.
            ivLock.setVisibility(GONE);
        }
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager, List<TabBean> tabTitles) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (tabTitles == null || tabTitles.size() == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (tabTitles.size() != viewPager.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }

        // Exactly one title reaches here, since empty lists threw above; the strip is hidden and
        // the pager is left unbound.
        if (tabTitles.size() <= 1) {
            setVisibility(GONE);
            return;
        }
        this.viewPager = viewPager;
        this.tabTitles = tabTitles;

        // Removing first means repeated setup calls register this listener only once.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);

        populateTabs();
    }

    protected int spToPx(float sp) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    public void selectTab(int position) {
        currentTab = position;
        // currentTab is stored even when no tabs exist yet, so later styling picks it up.
        if (currentTab < 0 || tabContainer.getChildCount() <= 0) {
            return;
        }
        updateTabColors(currentTab);
        scrollToCurrentTab();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount <= 0) {
            return;
        }

        int height = getHeight();
        int paddingLeft = getPaddingLeft();

        // Each divider sits at the right edge of every tab except the last, inset from top and
        // bottom by dividerPadding.
        if (dividerWidth > 0) {
            dividerPaint.setStrokeWidth(dividerWidth);
            dividerPaint.setColor(dividerColor);
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabContainer.getChildAt(i);
                canvas.drawLine(paddingLeft + tab.getRight(), dividerPadding, paddingLeft + tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }

        // draw underline
        if (underlineHeight > 0) {
            underlinePaint.setColor(underlineColor);
            if (underlineGravity == Gravity.BOTTOM) {
                canvas.drawRect(paddingLeft, height - underlineHeight, tabContainer.getWidth() + paddingLeft, height, underlinePaint);
            } else {
                canvas.drawRect(paddingLeft, 0, tabContainer.getWidth() + paddingLeft, underlineHeight, underlinePaint);
            }
        }
        // draw indicator line
        if (indicatorHeight > 0) {
            indicatorDrawable.setColor(indicatorColor);
            // Horizontal extent comes from indicatorBounds plus padding and side margins;
            // vertically the bar sits indicatorMarginBottom above the bottom edge and is
            // indicatorHeight tall.
            indicatorDrawable.setBounds((int) indicatorMarginLeft + paddingLeft + indicatorBounds.left, height - (int) indicatorHeight - (int) indicatorMarginBottom, indicatorBounds.right + paddingLeft - (int) indicatorMarginRight, height - (int) indicatorMarginBottom);
            indicatorDrawable.draw(canvas);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position is the page at the left side of the swipe, and the offset is the share
        // moved toward position + 1.
        currentTab = position;
        this.positionOffset = positionOffset;

        updateIndicatorRect();
        scrollToCurrentTab();

        invalidate();

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("position", " in selected" + position);
        currentTab = position;
        updateTabColors(currentTab);
        // updateTabStyles repeats the colours and also applies the text size.
        updateTabStyles();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Keys match onSaveInstanceState; the wrapped super state is unpacked so the base
            // class receives the state it saved.
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            // Tab 0 is the default and needs no work, and with no tabs built there is nothing to
            // style.
            if (currentTab != 0 && tabContainer.getChildCount() > 0) {
                updateTabColors(currentTab);
                scrollToCurrentTab();
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    /**
     * 分割线上下的内边距
     */
    public void setDividerPadding(float dividerPadding) {
        // The argument is in dp and stored as px, whereas the value read in readAttributes is
        // already in px.
        this.dividerPadding = dpToPx(dividerPadding);
        invalidate();
    }
}
