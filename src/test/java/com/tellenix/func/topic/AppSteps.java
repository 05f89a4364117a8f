package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.adapter.base.FragmentPagerBase;
import com.xinghengedu.escode.R;

import static com.tellenix.xingtiku.FromStart.find;
import static com.tellenix.xingtiku.FromStart.open;
import static com.tellenix.xingtiku.FromStart.tap;
import static com.tellenix.xingtiku.FromStart.waitFor;

/**
 * What a person does in the question-bank tests beyond the shared steps of
 * {@link com.tellenix.xingtiku.FromStart}: open chapter practice and the question screen, read
 * the question shown and choose an option.
 */
public final class AppSteps {

    private AppSteps() {
    }

    /** From the home page to the first question of 药物效应动力学 in chapter practice. */
    static Activity practice(Activity home) throws Exception {
        tap(home, "章节练习");
        Activity papers = open(PapersActivity.class);
        tap(papers, "药理学基础");
        tap(papers, "药物效应动力学");
        open(TopicModeActivity.class);
        return questions();
    }

    /** Opens the question screen the app starts next, once its pager shows the questions loaded. */
    public static Activity questions() throws Exception {
        Activity topics = open(Topic3Activity.class);
        ViewPager pager = topics.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return topics;
    }

    /** The page of the question the pager shows. */
    static View page(Activity topics) {
        ViewPager pager = topics.findViewById(R.id.viewpager);
        return ((FragmentPagerBase) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView();
    }

    /** Taps the option at this index of the page's single-choice group. */
    static void choose(View page, int option) {
        find(page, RadioGroup.class).getChildAt(option).performClick();
    }
}
