/*
 * Shows one question-bank list screen, choosing a free-topic or VIP-topic fragment from a PageSet.
 * The PageSet comes from the "page_set" extra set by start, or, for router launches, from the
 * injected pageIndex short. handleIntent resolves it together with an optional Point, and onCreate
 * then builds the layout, toolbar and fragment. Non-free lists also report a TikuList tracking
 * event. setTitle works only after that setup, since it reads pageSet and the toolbar.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellenix.enumerate.PageSet;
import com.tellenix.global.GlobalApplication;
import com.tellenix.ui.fragment.base.ExpandableListFragment;
import com.tellenix.ui.fragment.FreeTopicFragment;
import com.tellenix.ui.fragment.VipTopicFragment;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.UmengEventReporter;
import com.xinghengedu.escode.R;

import java.util.HashMap;

/**
 * 把所有的试卷列表都合并在一起的界面。通过参数不同，加载不同的界面
 */
@Route(path = "/tiku/list", name = "题库列表", extras = 1)
public class PapersActivity extends TrackedActivity {

    public static final String LOG_TAG = "PapersActivity";
    /**
     * Injected from the router's "page_index" extra and read only when no "page_set" extra is
     * present; 2, 3 and 4 map to specific sets, and every other value, including the default 0,
     * maps to FreeTopic.
     */
    @Autowired(name = "page_index", desc = "这是页面索引:1.章节练习；2.模拟考试;3.历年真题;4.考前押题;")
    short pageIndex;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_papers)
    FrameLayout mFrameLayout;
    /**
     * Decides both the fragment and the toolbar title; handleIntent sets it, and it must be
     * non-null before initFragment runs.
     */
    public PageSet pageSet;
    private Point point;

    public static void start(Context context, PageSet pageSet) {
        start(context, pageSet, null);
    }

    /**
     * point may be null; it is stored as the "point" extra and read back in handleIntent.
     */
    public static void start(Context context, PageSet pageSet, Point point) {
        Intent intent = new Intent();
        intent.putExtra("page_set", pageSet);
        intent.putExtra("point", point);
        intent.setClass(context, PapersActivity.class);
        context.startActivity(intent);
    }

    private void initFragment() {
        setContentView(R.layout.activity_papers);
        ButterKnife.bind(this);
        initToolbar();

        ExpandableListFragment fragment = null;
        // Only FreeTopic gets the free fragment; every other set, including the router-mapped
        // ones, shares VipTopicFragment and is tracked.
        switch (pageSet) {
            case FreeTopic:
                fragment = FreeTopicFragment.newInstance(point);
                break;
            default:
                fragment = VipTopicFragment.newInstance(pageSet, point);
                trackTikuList();
                break;
        }

        // The fragment is tagged with its simple class name. After recreation the manager restores
        // it, so it is added only when missing.
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_papers, fragment, fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * 上报题库列表统计事件
     */
    private void trackTikuList() {
        ThreadUtil.runSafely(LOG_TAG, new Runnable() {
            @Override
            public void run() {
                // No event is sent for topic VIPs (as with TikuPurchase). The event carries an
                // empty attribute map.
                if (!GlobalApplication.getUserInfoManager().isTopicVip2()) {
                    UmengEventReporter.reportEvent("TikuList", new HashMap<String, Object>());
                }
            }
        });
    }

    public void initToolbar() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.fanhui);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PapersActivity.this.finish();
            }
        });
        // Reads pageSet, so this must run after handleIntent; mActivity is supplied by the base
        // class.
        mToolbar.setTitle(pageSet.getStr(mActivity));
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // An explicit PageSet extra wins, and pageIndex is only a fallback. Example: a router
        // launch with page_index=3 and no page_set yields HistoryTopic, while page_index=1 falls
        // through to FreeTopic.
        pageSet = (PageSet) intent.getSerializableExtra("page_set");
        if (pageSet == null) {
            switch (pageIndex) {
                case 4:
                    pageSet = PageSet.ForecastTopic;
                    break;
                case 3:
                    pageSet = PageSet.HistoryTopic;
                    break;
                case 2:
                    pageSet = PageSet.MockExam;
                    break;
                default:
                    pageSet = PageSet.FreeTopic;
                    break;
            }
        }
        point = intent.getParcelableExtra("point");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before the base onCreate, so pageIndex is already filled for any
        // handleIntent call made from there; initFragment needs pageSet resolved, so it runs last.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initFragment();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The passed text is shrunk to 13dp (the true flag makes the size density-independent) and
        // appended after the page-set name. title must be non-null because its length is read.
        SpannableString spannableString = new SpannableString(title);
        final AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder()
                .append(pageSet.getStr(mActivity))
                .append(spannableString);
        mToolbar.setTitle(builder);
    }
}
