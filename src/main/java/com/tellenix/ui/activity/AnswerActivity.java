/*
 * Runs the question-and-answer board screen: a collapsing header with ask and search entries,
 * counters for the user's own questions and favourites, and a two-tab pager of question lists.
 * onCreate binds the views, registers the scroll, login and event-bus listeners, builds the pager,
 * then calls loadData. loadData fetches the main bean off the main thread and updates the counters
 * and status view on the main thread. loadData runs again after a successful login, on three
 * refresh event strings, on the error view's reload, and on an OK result for REQUEST_CODE_ASK.
 * onDestroy removes the login listener and the event-bus registration.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.SimplifySection;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.func.answerboard.AnswerBoardSearchActivity;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.NetRequestManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.LazyFragmentAdapter;
import com.tellenix.ui.behavior.AnswerBoardTopBehavior;
import com.tellenix.ui.fragment.AnswerBoardListFragment;
import com.tellenix.ui.fragment.AnswerMainBean;
import com.tellenix.ui.fragment.AnswerUserFragment;
import com.tellenix.util.TextStyler;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Makes the screen reachable through the router path "/other/answerboard" as well as through
 * start.
 */
@Route(path = "/other/answerboard",
		extras =1,
		name = "答疑版")
public class AnswerActivity extends TrackedActivity implements AnswerBoardTopBehavior.ScrollOffsetListener {

    @BindView(R.id.tv_answer_title)
    TextView tvAnswerBoardTitle;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_my_question)
    TextView tvMyQuestion;
    @BindView(R.id.tv_my_favorites)
    TextView tvMyFavorites;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_answer)
    ViewPager mAnswerViewPager;
    @BindView(R.id.ns_answer)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tb_answer_background)
    FrameLayout tbBackgroundLayout;
    @BindView(R.id.et_search_questions)
    EditText mEtSearchQuestion;
    @BindView(R.id.changeFaces2)
    ChangingFaces2 mChangeFaces;
    /**
     * pagerAdapter is created in setupViewPager and read by onOffsetChanged; mainBean holds the
     * last bean from loadData and is read by updateCounts.
     */
    private AnswerPagerAdapter pagerAdapter;
    private AnswerMainBean mainBean;

    /**
     * Kept as a field so onDestroy can remove the same instance it registered.
     */
    private UserInfoManager.LoginListener loginListener;

    /**
     * Appends a tab and the count, in size-13 gray text, to the label; a list of 3 gives the
     * label, a tab, then a small gray "3".
     */
    private CharSequence buildCountLabel(String label, int size) {
        return new SpannableStringBuilder(label).append('\t').append(TextStyler.sizeAndColorText(String.valueOf(size), 13, getResources().getColor(R.color.textColorGray)));
    }

    private void loadData() {

        // Because of the two observeOn calls, doOnNext runs on a new thread, so loadSections
        // parses XML off the main thread; the last observeOn delivers onNext and onCompleted on
        // the main thread, where the views are changed.
        Subscription subscription = NetRequestManager.getAnswerMainData()
		        .observeOn(Schedulers.io())
		        .observeOn(Schedulers.newThread())
		        .doOnNext(new Action1<AnswerMainBean>() {
	                @Override
	                public void call(AnswerMainBean answerMainBean) {
                        loadSections();
	                }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<AnswerMainBean>() {
                    @Override
                    public void onCompleted() {
                        // onNext has already stored the bean by the time onCompleted runs; any
                        // code other than "200" counts as a failure and shows the network-error
                        // view instead of the counts.
                        if (!mainBean.getCode().equals("200")) {
                            mChangeFaces.showNetErrorView();
                        } else {
                           refreshCounts();
                            mChangeFaces.showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base subscriber's error handling first, then switches to the
                        // error view, whose reload listener calls loadData again.
                        super.onError(e);
                        mChangeFaces.showNetErrorView();
                    }

                    @Override
                    public void onNext(AnswerMainBean answerMainBean) {
                        onBeanLoaded(answerMainBean);
                    }

                    private void onBeanLoaded(AnswerMainBean answerMainBean) {
                        mainBean = answerMainBean;
                    }
                });

        getOnDestoryCencelHelper().add(subscription);
    }


    public static void start(Context context) {
        Intent intent = new Intent(context,AnswerActivity.class);
        context.startActivity(intent);
    }

	/**
	 * Filled by loadSections when the first bean is emitted; later fetches reuse it.
	 */
	HashMap<String,SimplifySection> sections;

	/**
	 * Only the first call parses; a null field means parsing has not happened yet.
	 */
	private void loadSections() {
		if (sections == null) {
			sections = XmlResourceParser.getInstance(this).getSimplifySections();
		}
	}

	private void refreshCounts() {
		updateCounts();
	}


    private void registerListeners() {
        // Reads the behavior attached to the scroll view inside the coordinator layout; the null
        // check allows a layout without one, in which case no offset listener is registered.
        AnswerBoardTopBehavior behavior = (AnswerBoardTopBehavior) ((CoordinatorLayout.LayoutParams) mNestedScrollView.getLayoutParams()).getBehavior();
        if (null != behavior)
            behavior.setOffsetListener(this);

        loginListener = new UserInfoManager.LoginListener() {
            @Override
            public void onLogin(UserInfoManager infoManager, boolean success) {
                // Only a successful login triggers a reload, so the counters follow the new user;
                // logout does nothing here.
                if (success) {
                    loadData();
                }
            }

            @Override
            public void onLogout(int reason) {
            }
        };
        UserInfoManager.getInstance().addLoginListener(loginListener);
        // Needed for onRefreshEvent to receive posts; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }


    private void setupViewPager() {
        pagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager());

        // A 1000-pixel page margin separates adjacent pages while swiping.
        mAnswerViewPager.setPageMargin(1000);
        mAnswerViewPager.setAdapter(pagerAdapter);

        // Creates one tab per adapter page, titled by getPageTitle, and keeps the tab and pager
        // selections in step.
        mTabLayout.setupWithViewPager(mAnswerViewPager);
    }

    /**
     * Requires mainBean to be set; a null list shows the plain label with no count, while an empty
     * list shows a count of 0.
     */
    private void updateCounts() {
        if(mainBean.getMy() == null){
            tvMyQuestion.setText("我的问题");
        }else {
            tvMyQuestion.setText(buildCountLabel("我的问题", mainBean.getMy().size()));
        }
        if(mainBean.getFavorite() == null){
            tvMyFavorites.setText("我的收藏夹");
        }else {
            tvMyFavorites.setText(buildCountLabel("我的收藏夹", mainBean.getFavorite().size()));
        }
    }

    /**
     * Has two pages: position 0 gets fragment argument 1 and position 1 gets argument 0, titled by
     * the select-question and all-question strings.
     */
    private class AnswerPagerAdapter extends LazyFragmentAdapter {

        private int pageCount = 2;

        private AnswerBoardListFragment currentFragment;

        AnswerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        AnswerBoardListFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            return AnswerBoardListFragment.newInstance(position == 0 ? 1 : 0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.answer_select_question) : getString(R.string.answer_all_question);
        }

        /**
         * Records the fragment the pager currently shows, so the header scroll handler can expand
         * or collapse its chapter bar.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (AnswerBoardListFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * onActivityResult reloads when a result with this request code comes back as RESULT_OK.
     */
    public static final int REQUEST_CODE_ASK = 1;

    /**
     * Opening the ask screen is wrapped in Login2Activity.runWhenLoggedIn, like the my-question
     * and favourites entries.
     */
    private void askQuestion() {
        Login2Activity.runWhenLoggedIn(this, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AnswerActivity.this, AskQuestionActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onOffsetChanged(int verticalOffset) {
        // An offset of 0 is treated as the fully expanded header: primary-colored tabs, visible
        // ask, hint and search entries, and an expanded chapter bar. Any other offset gives the
        // collapsed look: the title shown, a white background and a collapsed bar.
        if (verticalOffset == 0) {
            tvAnswerBoardTitle.setVisibility(View.GONE);
            mTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tbBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mTabLayout.setTabTextColors(getResources().getColor(R.color.MapIndicatorTitleColorDefault), getResources().getColor(R.color.white));
            mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
            tvAsk.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            mEtSearchQuestion.setVisibility(View.VISIBLE);
            // Relies on setPrimaryItem having already recorded a current fragment.
            pagerAdapter.getCurrentFragment().expandChapterBar();
        } else {
            tvAsk.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            mEtSearchQuestion.setVisibility(View.GONE);
            tvAnswerBoardTitle.setVisibility(View.VISIBLE);
            pagerAdapter.getCurrentFragment().collapseChapterBar();
            mTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
            tbBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            mTabLayout.setTabTextColors(getResources().getColor(R.color.textColorBlack), getResources().getColor(R.color.colorPrimary));
            mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(String message) {
        // Only these three message strings trigger a reload; any other String posted on the bus is
        // ignored, and ThreadMode.MAIN makes loadData start on the main thread.
        if (TextUtils.equals(message, "ANSWER_BOARD_COLLECTION_COUNT_CHANGE")
                || TextUtils.equals(message, AskQuestionActivity.POST_QUESTION_SUCCESS_EVENT)
		        ||TextUtils.equals(message, AnswerUserFragment.deleteUserItemAction)) {
            loadData();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_ask, R.id.et_search_questions, R.id.tv_ask_question, R.id.tv_search_question
            , R.id.tv_my_question, R.id.tv_my_favorites})
    public void onViewClicked(View view) {
        // Ask and search each have two entry views that map to the same action; the two personal
        // lists pass their type and 1 to AnswerUserActivity.start.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ask:
                askQuestion();
                break;
            case R.id.et_search_questions:
                AnswerBoardSearchActivity.start(this);
                break;
            case R.id.tv_ask_question:
                askQuestion();
                break;
            case R.id.tv_search_question:
                AnswerBoardSearchActivity.start(this);
                break;
            case R.id.tv_my_question:
                Login2Activity.runWhenLoggedIn(this, new Runnable() {
                    @Override
                    public void run() {
                        AnswerUserActivity.start(AnswerActivity.this, AnswerUserActivity.TYPE_MY_QUESTION, 1);
                    }
                });
                break;
            case R.id.tv_my_favorites:
                Login2Activity.runWhenLoggedIn(this, new Runnable() {
                    @Override
                    public void run() {
                        AnswerUserActivity.start(AnswerActivity.this, AnswerUserActivity.TYPE_MY_FAVORITES, 1);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result must be OK and the request code must match; any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ASK) {
                loadData();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are bound before registerListeners reads the scroll view's layout
        // params, and the pager is built before loadData, so the adapter exists when scroll
        // offsets arrive.
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);

        registerListeners();

        setupViewPager();

        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                loadData();
            }
        });

        loadData();

    }

    @Override
    protected void onDestroy() {
        // Removes the same listener instance and bus registration that registerListeners added, so
        // neither keeps a reference to the destroyed activity.
        super.onDestroy();

        UserInfoManager.getInstance().removeLoginListener(loginListener);
        EventBus.getDefault().unregister(this);
    }
}
