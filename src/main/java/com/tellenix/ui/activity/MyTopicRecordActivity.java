/*
 * Shows the user's topic records for the current product, fetched from the API service and
 * filtered by a source chosen in a toolbar popup. onCreate sets the layout, binds views, adds the
 * filter button and starts the first load. Each load cancels the one before it, shows a loading
 * view and streams the response's items through a filter and an optional sort. It collects them
 * into the shared records list and then shows either the list or an empty view. A failed load
 * shows a network error view whose reload action runs the same load again with the current source.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.TopicRecordBean;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.TopicRecordAdapter;
import com.tellenix.ui.view.BaseRecyclerView;
import com.tellenix.ui.view.MenuPopupWindow;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyTopicRecordActivity extends TrackedActivity{
    public static final String TAG="MyTopicRecordActivity";

    @BindView(R.id.changeFaces)
    ChangingFaces mChangeFaces;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    BaseRecyclerView recyclerView;

    /**
     * Starts as All, so the first load keeps every item; the filter popup changes it and reloads.
     */
    TopicRecodeSource recodeSource=TopicRecodeSource.All;

    /**
     * Filled item by item by the active load's subscriber and cleared when each load starts, so it
     * holds only the latest result.
     */
    List<TopicRecordBean.TopicRecordItem> records=new ArrayList<>();

    /**
     * The load started most recently; a new load unsubscribes it first.
     */
    private Subscription mLoadSubscription;

    private void initViews() {
        // Inflated without a parent and added to the toolbar right-aligned and vertically centred,
        // as the filter button.
        final View filterView = View.inflate(this, R.layout.menu_action_filter, null);

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        mToolbar.addView(filterView, layoutParams);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MenuPopupWindow menu = new MenuPopupWindow(
                        mActivity,
                        TopicRecodeSource.getStringarray(mActivity.getResources()));
                menu.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        menu.dismiss();

                        // The popup lists labels in values() order, so the row position is the
                        // enum ordinal: 0 is CompositeTest, 1 ChapterTest, 2 All.
                        TopicRecodeSource clickedSource = TopicRecodeSource.values()[position];
                        // Choosing the source already shown only closes the menu; no reload is
                        // made.
                        if (recodeSource != clickedSource) {
                            recodeSource = clickedSource;
                            loadRecords();
                        }

                    }
                });
                menu.showAsDropDown(filterView);
            }
        });

        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {

                // Retries with whatever source is currently selected.
                loadRecords();
            }
        });

    }

    public static void start(Context context){
        Intent intent = new Intent(context, MyTopicRecordActivity.class);
        context.startActivity(intent);
    }

    private void showRecords(List<TopicRecordBean.TopicRecordItem> recordItems){
        // No items after filtering shows the empty view instead of the list.
        if(CollectionUtils2.isEmpty(recordItems)) {
            mChangeFaces.showEmptyView();
        }else{
            // The list lives inside the success view, so it is looked up there; each call sets a
            // fresh adapter over the given items.
            this.recyclerView= (BaseRecyclerView) mChangeFaces.getView(ViewStatus.SuccessView)
                    .findViewById(R.id.recyclerview);
            mChangeFaces.showContentView();
            recyclerView.setAdapter(new TopicRecordAdapter(recordItems));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    private void loadRecords(){
        // Cancelling the earlier load keeps its callbacks from appending to or clearing the shared
        // records list, and from replacing the view after a newer load has started.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        mChangeFaces.showLoadingView();

        Subscription subscription = ServiceFactory.createApiService()
                .getTopicRecords(AppProductManager.getInstance().getCurrentAppProduct2().getProductType(),
                        UserInfoManager.getInstance().getUsername2())
                .concatMap(new Func1<TopicRecordBean, Observable<TopicRecordBean.TopicRecordItem>>() {
                    @Override
                    public Observable<TopicRecordBean.TopicRecordItem> call(TopicRecordBean topicRecordBean) {
                        // Turns the response into single items; concatMap keeps their order.
                        return Observable.from(topicRecordBean.getList());
                    }
                })
                .filter(new Func1<TopicRecordBean.TopicRecordItem, Boolean>() {
                    @Override
                    public Boolean call(TopicRecordBean.TopicRecordItem topicRecordItem) {
                        String chapterId=topicRecordItem.getChapterId();
                        // An item counts as chapter practice when it has a non-empty chapter id.
                        boolean isChapterItem= !TextUtils.isEmpty(chapterId);
                        boolean result=true;
                        // The source is read as each item passes. ChapterTest keeps only chapter
                        // items and CompositeTest only the others; All keeps everything. For items
                        // with chapter ids "12" and "", ChapterTest keeps the first and
                        // CompositeTest the second.
                        switch (recodeSource){
                            case ChapterTest:
                                result=isChapterItem;
                                break;
                            case CompositeTest:
                                result=!isChapterItem;
                                break;
                            default:
                                break;
                        }
                        return result;
                    }
                })
                .toList()
                .map(new Func1<List<TopicRecordBean.TopicRecordItem>, List<TopicRecordBean.TopicRecordItem>>() {
                    @Override
                    public List<TopicRecordBean.TopicRecordItem> call(List<TopicRecordBean.TopicRecordItem> topicRecordItems) {
                        // Only chapter records are reordered, by the items' natural ordering; the
                        // other sources keep the server's order. toList above waits until every
                        // item has passed the filter, so the sort sees the full set.
                        if(recodeSource==TopicRecodeSource.ChapterTest){
                            Collections.sort(topicRecordItems);
                        }
                        return topicRecordItems;
                    }
                })
                .concatMap(new Func1<List<TopicRecordBean.TopicRecordItem>, Observable<? extends TopicRecordBean.TopicRecordItem>>() {
                    @Override
                    public Observable<? extends TopicRecordBean.TopicRecordItem> call(List<TopicRecordBean.TopicRecordItem> topicRecordItems) {
                        // Re-emits the finished list one item at a time for the subscriber to
                        // collect.
                        return Observable.from(topicRecordItems);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<TopicRecordBean.TopicRecordItem>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs when the subscription begins, so a reload replaces the earlier
                        // items instead of adding to them.
                        records.clear();
                    }

                    @Override
                    public void onCompleted() {
                        showRecords(records);
                    }

                    public void addItem(TopicRecordBean.TopicRecordItem test) {
                        records.add(test);
                    }

                    @Override
                    public void onNext(TopicRecordBean.TopicRecordItem item) {
                        addItem(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure, including one from the API call, ends in the network error
                        // view, whose reload listener retries.
                        mChangeFaces.showNetErrorView();
                        LogUtil.logInfo(TAG,e);
                    }
                });

        // Registered so the load is also cancelled with the activity, and kept as the load for the
        // next call to cancel.
        getOnDestoryCencelHelper().add(subscription);
        mLoadSubscription = subscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, and binding before initViews and
        // loadRecords, which use the bound toolbar and status view.
        setContentView(R.layout.activity_mytopic_record);
        ButterKnife.bind(this);
        initViews();
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Declaration order sets the ordinals that map popup positions; each code indexes
     * R.array.TopicRecodeSource.
     */
    enum TopicRecodeSource{
        CompositeTest(0),
        ChapterTest(1),
        All(2);
        private int code;

        TopicRecodeSource(int code) {
            this.code = code;
        }

        /**
         * Builds the labels in values() order, matching the ordinals used when a row is clicked.
         */
        public static  List<String> getStringarray(Resources resources) {
            ArrayList<String> strings = new ArrayList<>();
            for (TopicRecodeSource s : TopicRecodeSource.values()) {
                strings.add(s.getDesc(resources));
            }
            return strings;
        }

        public String getDesc(Resources resources) {
            // The code picks the string from the array resource, so ChapterTest with code 1 gets
            // the array's second entry.
            return (code == -1) ? "未知" : resources.getStringArray(R.array.TopicRecodeSource)[code];
        }
    }
}
