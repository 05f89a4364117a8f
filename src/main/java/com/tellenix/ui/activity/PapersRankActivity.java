/*
 * Shows the high-frequency exam-point ranking as two swipeable pages: the wrong-question ranking
 * first and the favorite ranking second. onCreate sets up the toolbar and a ChangingFaces loader.
 * loadData then fetches the ranking over the network, loads the matching local wrong and favorite
 * topics on the IO scheduler, and on completion switches the loader to its empty, success or error
 * view. On success the cursor, tabs and pager are built in that order, because the page-change
 * listener captures the cursor geometry when it is created. currentPage, shared by that listener
 * and the item clicks, decides which ranking type a tapped item opens.
 */
package com.tellenix.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.NewRankingBean;
import com.tellenix.bean.TopicRole;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.doorbell.topic.NetRankTopicDoorBell;
import com.tellenix.callback.WrongItemListener;
import com.tellenix.contract.rxjava1.ESSubscriber;
import com.tellenix.db.DbAdapter;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.PaperRankAdapter;
import com.tellenix.ui.adapter.PaperRankSimpleAdapter;
import com.tellenix.ui.view.RecyclerViewDivider;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 考点排行
 */
@Route(path = "/tiku/gaopinkaodian", name = "高频考点", extras = 1)
public class PapersRankActivity extends TrackedActivity {
    /**
     * Left margin in pixels that centers the cursor image within one half-width tab; setupCursor
     * computes it.
     */
    private int offset = 0;
    /**
     * Index of the selected page: 0 for the wrong ranking and 1 for the favorite ranking,
     * following the order in which pages are added.
     */
    private int currentPage = 0;
    private ViewPager viewPager;
    private boolean shareClicked = false;
    private ImageView cursor;
    private TextView wrongTab;
    private TextView favoriteTab;
    private List<View> pages;
    private int cursorWidth;

    /**
     * Last ranking delivered to onNext; setupViewPager reads it, so it is set before onCompleted
     * builds the pages.
     */
    private NewRankingBean ranking;
    private ArrayList<FavoriteTopicInfo> favorites;
    private ArrayList<FavoriteTopicInfo> wrongs;
    private ChangingFaces loader;

    /**
     * Reads rows from the local database for the given item type and id string; the callers use
     * type 3 for favorites and 4 for wrongs.
     */
    private List<FavoriteTopicInfo> loadTopics(int itemType, String topicIds) {
        return DbAdapter.queryFavoriteTopics(0, itemType, topicIds);
    }

    private void loadData() {
        // Each call restarts from the loading view, and the error view's reload retries by calling
        // this again.
        loader.setViewStatus(ViewStatus.LoadingView);
        Subscription subscription = ServiceFactory.createMobileService()
                .getRankingData(ApiUrls.getProductType4())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<NewRankingBean>() {
                    @Override
                    public void call(final NewRankingBean rankBean) {
                        // Runs on the IO scheduler before onNext, so both database lists are ready
                        // by the time onCompleted runs on the main thread.
                        favorites = (ArrayList<FavoriteTopicInfo>) loadTopics(3, rankBean.getFavorites());
                        wrongs = (ArrayList<FavoriteTopicInfo>) loadTopics(4, rankBean.getWrongs());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ESSubscriber<NewRankingBean>() {
                    @Override
                    public void onCompleted() {
                        // Emptiness is judged from the local lists, not from the ranking's own
                        // grid lists; only when both are empty is the empty view shown, and then
                        // no pages are built.
                        if (CollectionUtils2.isEmpty(favorites) && CollectionUtils2.isEmpty(wrongs)) {
                            loader.setViewStatus(ViewStatus.EmptyView);
                            return;
                        }
                        // Order matters here. setupCursor fills offset and cursorWidth before
                        // setupViewPager creates the PageChangeListener, whose pageStep is fixed
                        // at construction; if the listener were created first, pageStep would be 0
                        // and the cursor would not move.
                        setupCursor();
                        setupTabs();
                        setupViewPager();
                        loader.setViewStatus(ViewStatus.SuccessView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loader.setViewStatus(ViewStatus.NetErrorView);
                    }

                    @Override
                    public void onNext(NewRankingBean rankBean) {
                        ranking = rankBean;
                    }
                });
        getOnDestoryCencelHelper().add(subscription);
    }

    /**
     * Builds one pager page. With no server grid items it shows a single-column divided list of
     * the local topics; otherwise it shows a two-column grid of the server items. Only the
     * RecyclerView is kept in pages, not the inflated root.
     */
    private void addPage(List<NewRankingBean.WrongListBean> wrongList, ArrayList<FavoriteTopicInfo> titleList, String topicIds, boolean isWrong) {
        View view = View.inflate(this, R.layout.simple_item_recyclerview, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.paper_rank_recycler);
        if (CollectionUtils2.isEmpty(wrongList)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new RecyclerViewDivider(recyclerView.getContext(),
                    LinearLayout.HORIZONTAL, 2,
                    recyclerView.getResources().getColor(R.color.gray_line_color)));
            recyclerView.setAdapter(new PaperRankSimpleAdapter(titleList, topicIds, isWrong));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            PaperRankAdapter adapter = new PaperRankAdapter(wrongList);
            adapter.setItemClickListener(new WrongItemListener() {
                @Override
                public void onWrongItemClick(int position, TopicRole role, NewRankingBean.WrongListBean item) {
                    // Share roles only open the share UI; each other listed role type opens the
                    // questions for the tapped item, and role types not listed do nothing.
                    switch (role.getTopicRoleType()) {
                        case Share: {
                            shareClicked = true;
                            role.showShare(PapersRankActivity.this);
                        }
                        break;
                        case Taste:
                        case VIP:
                        case Pay:
                        case Free:
                        case Default: {
                            Log.d(TAG, "" + role.getExtValue());
                            // The rank type follows the selected page: a tap while page 0 is shown
                            // opens WrongSetRank, and on page 1 it opens CollectRank.
                            NetRankTopicDoorBell doorBell = new NetRankTopicDoorBell(item.getQids(), position, currentPage == 0 ? TopicNetRankType.WrongSetRank : TopicNetRankType.CollectRank);
                            Topic3Activity.start(PapersRankActivity.this, doorBell);
                        }
                        break;
                    }
                }
            });

            recyclerView.setAdapter(adapter);
        }
        pages.add(recyclerView);
    }

    @SuppressLint("CutPasteId")
    private void setupViewPager() {
        viewPager = (ViewPager) loader.getView(ViewStatus.SuccessView)
                .findViewById(R.id.vPager);
        pages = new ArrayList<>();

        // Page 0 is the wrong ranking and page 1 the favorite ranking; TabClickListener indices
        // and currentPage rely on this order.
        addPage(ranking.getWrongList(), wrongs, ranking.getWrongs(), true);
        addPage(ranking.getFavoriteList(), favorites, ranking.getFavorites(), false);

        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private void setupTabs() {
        wrongTab = (TextView) loader.getView(ViewStatus.SuccessView)
                .findViewById(R.id.text1);
        favoriteTab = (TextView) loader.getView(ViewStatus.SuccessView)
                .findViewById(R.id.text2);
        // Each listener constructor recolors both tabs, so the explicit colors set just below are
        // the ones that remain after setup.
        wrongTab.setOnClickListener(new TabClickListener(0));
        favoriteTab.setOnClickListener(new TabClickListener(1));
        //默认选中第一页
        favoriteTab.setTextColor(Color.parseColor("#6496d8"));
        wrongTab.setTextColor(Color.parseColor("#ffffff"));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.fanhui);
            toolbar.setTitle(getString(R.string.high_exams));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PapersRankActivity.this.finish();
                }
            });
        }
    }

    private void setupCursor() {
        cursor = (ImageView) loader.getView(ViewStatus.SuccessView)
                .findViewById(R.id.cursor);
        // Only the bitmap's width is used, to derive the offset and the page step.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.actionbar_bottom);
        cursorWidth = bitmap.getWidth();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Centers the cursor inside half the screen. Example: a 1080 px width and a 60 px image
        // give (540 - 60) / 2 = 240, so the cursor starts 240 px from the left.
        offset = (displayMetrics.widthPixels / 2 - cursorWidth) / 2;//相当于数据里的leftMargin
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which Android enforces by throwing
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paper_rank);
        setupToolbar();
        // The loader switches between loading, empty, error and success views; the pager, tabs and
        // cursor are looked up inside its success view.
        loader = (ChangingFaces) findViewById(R.id.paper_rank_loader);
        loader.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus errorViewStatus) {
                loadData();
            }
        });
        loadData();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * One tab width, fixed when the listener is built. With the 240 px offset and 60 px cursor
         * it is 540, exactly half the screen.
         */
        int pageStep = offset * 2 + cursorWidth;  //偏移量*2+宽度=一个tab的宽度

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // Built from currentPage before that field is updated, so the cursor animates from the
            // old tab to the new one, e.g. from 0 to 540 px when moving to page 1.
            Animation animation = new TranslateAnimation(pageStep * currentPage, pageStep * index, 0, 0);
            currentPage = index;
            // Tab colors swap with the page, in the same way as in TabClickListener.
            if (index == 1) {
                wrongTab.setTextColor(Color.parseColor("#6496d8"));
                favoriteTab.setTextColor(Color.parseColor("#ffffff"));
            } else {
                favoriteTab.setTextColor(Color.parseColor("#6496d8"));
                wrongTab.setTextColor(Color.parseColor("#ffffff"));
            }

            animation.setFillAfter(true);// true表示图片停在动画结束位置
            animation.setDuration(300);//0.3秒提示移动完毕
            cursor.startAnimation(animation);//开始动画
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;//内容

        private ViewPagerAdapter(List<View> list) {
            views = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager removes pages it no longer keeps; instantiateItem later re-adds the same
            // view objects.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // A view that still has a parent, such as its inflated root or an earlier pager
            // attachment, would make addView throw, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == o;
        }
    }

    /**
     * 导航TextView点击监听
     */
    private class TabClickListener implements View.OnClickListener {
        /**
         * Target page: 0 selects the wrong ranking and 1 the favorite ranking.
         */
        private int index = 0;

        private TabClickListener(int i) {
            index = i;
            if (index == 1) {
                wrongTab.setTextColor(Color.parseColor("#6496d8"));
                favoriteTab.setTextColor(Color.parseColor("#ffffff"));
            } else {
                favoriteTab.setTextColor(Color.parseColor("#6496d8"));
                wrongTab.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        @Override
        public void onClick(View v) {
            // When the page actually changes, this also triggers onPageSelected, which moves the
            // cursor and updates currentPage.
            viewPager.setCurrentItem(index);
            if (index == 1) {
                wrongTab.setTextColor(Color.parseColor("#6496d8"));
                favoriteTab.setTextColor(Color.parseColor("#ffffff"));
            } else {
                favoriteTab.setTextColor(Color.parseColor("#6496d8"));
                wrongTab.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
