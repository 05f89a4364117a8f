/*
 * Shows a five-page onboarding pager with a dot indicator and a skip button that opens the home
 * page and finishes the activity. onCreate takes the AppComponent from the application context and
 * requires its page navigator and app info bridge. It then builds the pages before the indicators,
 * because initIndicators sizes its array from views. Each page change moves the selected dot and
 * hides the whole indicator row on the last page. The back key is ignored.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.GuidePagerAdapter;
import com.tellenix.ui.others.OverlapPageTransformer;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * @comment 类描述：引导页Activity
 */
public class GuideActivity extends TrackedActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private GuidePagerAdapter adapter;
    private List<View> views;
    // 圆点集合
    private ImageView[] indicators;

    /**
     * Index of the dot currently selected; setCurrentIndicator keeps it in step with the
     * indicators array.
     */
    private int currentIndex;
    private LinearLayout indicatorLayout;
    private ImageView skipButton;
    private IPageNavigator pageNavigator;
    private IAppInfoBridge appInfoBridge;
    private AppComponent appComponent;

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<>();
        // The order of these inflations is the page order, and their count of five sizes the
        // indicator array.
        views.add(inflater.inflate(R.layout.what_new_one, null));
        views.add(inflater.inflate(R.layout.what_new_two, null));
        views.add(inflater.inflate(R.layout.what_new_three, null));
        views.add(inflater.inflate(R.layout.what_new_four, null));
        views.add(inflater.inflate(R.layout.what_new_five, null));

        adapter = new GuidePagerAdapter(views, this);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        OverlapPageTransformer pageTransformer = new OverlapPageTransformer(0,0);
        viewPager.setPageTransformer(false,pageTransformer);
        viewPager.addOnPageChangeListener(this);

        skipButton = findViewById(R.id.iv_pass_guide);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNavigator.startHomePage(GuideActivity.this,
                        null);
                GuideActivity.this.finish();
            }
        });
        if (Build.VERSION.SDK_INT < 21){
            skipButton.setTranslationY(30);
        }
    }


    private void setCurrentIndicator(int position) {
        // Ignores positions outside the page range and the page already selected, so a repeated
        // selection doesn't deselect its own dot; for example, moving from 1 to 3 selects dot 3,
        // clears dot 1 and sets currentIndex to 3.
        if (position < 0 || position > views.size() - 1 || currentIndex == position) {
            return;
        }
        indicators[position].setSelected(true);
        indicators[currentIndex].setSelected(false);
        currentIndex = position;
    }

    /**
     * The context must be an Activity, since it is cast to apply the fade transition after
     * startActivity; any other context throws ClassCastException.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    private void initIndicators() {
        indicatorLayout = findViewById(R.id.ll_indicators);

        // Takes the first views.size() children of the indicator layout as dots, so that layout
        // must hold at least that many ImageView children.
        indicators = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setSelected(false);
        }
        currentIndex = 0;
        indicators[currentIndex].setSelected(true);
    }


    @Override
    public void onBackPressed() {
        /**
         * do nothing,回退的时候要处于不可操作状态
         */
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ActivityUtils.setTransparentStatusBar(this);
        appComponent = (AppComponent) getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        pageNavigator = appComponent.getPageNavigator();
        Validate.notNull(pageNavigator);
        appInfoBridge = appComponent.getAppInfoBridge();
        Validate.notNull(appInfoBridge);
        initViews();
        initIndicators();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentIndicator(position);
        //判断如果是最后一页则隐藏圆点指示器
        if (position == this.adapter.getCount() - 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //do nothing
    }
}
