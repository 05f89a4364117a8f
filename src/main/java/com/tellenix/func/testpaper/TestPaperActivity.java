/*
 * Hosts the daily contest pages in a tabbed pager and keeps the latest test paper the fragments
 * report. Both load callbacks overwrite testPaper, which the medal wall button reads. The daily
 * fragment alone is registered for prize events: its maximum prize shows or hides that button, and
 * its refresh signal arms presentRefreshing. The next current load then compares the medal goal
 * before and after, and if it rose, shows the medal-earned dialog.
 */
package com.tellenix.func.testpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tellenix.bean.TestPaperBean;
import com.tellenix.func.testpaper.dialog.MedalGetDialog;
import com.tellenix.func.testpaper.dialog.MedalWallDialog;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.xinghengedu.escode.R;

/**
 * 每日竞赛：今日竞赛、往期竞赛两页，工具栏右侧打开勋章墙
 */
public class TestPaperActivity extends TrackedActivity
        implements TestPaperDailyContract.ViewContract.DailyCallback, PresentListener {

    private TextView mTvMedalWall;
    /**
     * 最近一次加载的试卷信息，勋章墙和获得勋章的提示都读它
     */
    private TestPaperBean testPaper;
    /**
     * 交卷回来时为 true，下一次加载到的累计勋章数多于交卷前时提示获得新勋章
     */
    private boolean presentRefreshing;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestPaperActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.sh_topic_lib_fragment_paper_test);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.fanhui);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvMedalWall = (TextView) findViewById(R.id.tv_medal_wall);
        mTvMedalWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any paper has loaded do nothing.
                if (testPaper != null) {
                    MedalWallDialog.newInstance(testPaper).show(getSupportFragmentManager(), MedalWallDialog.TAG);
                }
            }
        });

        final TestPaperDailyFragment dailyFragment = TestPaperDailyFragment.newInstance();
        // Only the daily tab reports prize changes back to this activity.
        dailyFragment.setPresentListener(this);
        // Both fragments are created up front, and getItem hands out these same two instances by
        // position.
        final Fragment[] fragments = {dailyFragment, TestPaperDailyHistoryFragment.newInstance()};
        final String[] titles = {getString(R.string.activity_test_paper_tab_today),
                getString(R.string.activity_test_paper_tab_history)};

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public void onHistoryLoaded(TestPaperBean testPaperBean) {
        testPaper = testPaperBean;
    }

    @Override
    public void onCurrentLoaded(TestPaperBean testPaperBean) {
        // The goal is read before testPaper is overwritten. A first load, or a paper with no last
        // result, counts as 0.
        int goalBefore = goalOf(testPaper);
        testPaper = testPaperBean;
        if (presentRefreshing) {
            presentRefreshing = false;
            // Example: a goal of 2 before handing in and 3 after shows the dialog. An equal or
            // lower goal only clears the flag.
            if (goalOf(testPaperBean) > goalBefore) {
                MedalGetDialog.newInstance(testPaperBean).show(getSupportFragmentManager(), MedalGetDialog.TAG);
            }
        }
    }

    private static int goalOf(TestPaperBean testPaperBean) {
        // A null bean and a null getLastr() both give 0, so the comparison never dereferences
        // null.
        return testPaperBean == null || testPaperBean.getLastr() == null ? 0 : testPaperBean.getLastr().getGoal();
    }

    /**
     * 没有可得的奖品时不显示勋章墙入口
     */
    @Override
    public void onPresentChanged(int maxPresent) {
        // GONE also frees the entry's space in the toolbar, rather than leaving a blank gap.
        mTvMedalWall.setVisibility(maxPresent > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPresentRefresh() {
        // Consumed by the next onCurrentLoaded, which clears it whether or not a medal dialog
        // appears.
        presentRefreshing = true;
    }
}
