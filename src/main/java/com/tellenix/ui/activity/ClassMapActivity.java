/*
 * Shows the class map. loadMap fetches a ClassMapBean on an IO thread and, on the main thread,
 * builds one tab per class, with a formatted label for locked classes. Selecting a tab calls
 * showClass, which puts a ClassMapAdapter for that class's videos on the RecyclerView and passes
 * this activity as its PlayParamsListener. classMap is shared by the load callback and the tab
 * listener, so it has to be set before any tab exists. The subscription is dropped in onDestroy.
 */
package com.tellenix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.tellenix.bean.ClassMapBean;
import com.tellenix.bean.TabBean;
import com.tellenix.callback.PlayParamsListener;
import com.tellenix.net.NetRequestManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.ClassMapAdapter;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 听课地图：每个班级一个标签，选中班级后按章节列出；点开未锁定的章节进入该班级的课程播放
 */
public class ClassMapActivity extends TrackedActivity implements PlayParamsListener {
    private TabLayout tabLayout;
    private RecyclerView rvMap;
    private ClassMapBean classMap;
    private Subscription mapSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_map);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tab_class);
        rvMap = (RecyclerView) findViewById(R.id.rv_map);
        rvMap.setLayoutManager(new LinearLayoutManager(this));
        // Only a selection change rebuilds the list; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showClass(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadMap();
    }

    private void loadMap() {
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because the callbacks touch tabLayout directly.
        mapSubscription = NetRequestManager.getClassMap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClassMapBean>() {
                    @Override
                    public void call(ClassMapBean classMapBean) {
                        // classMap is assigned before any tab is added, because adding the first
                        // tab fires onTabSelected and showClass reads classMap.
                        classMap = classMapBean;
                        // Clearing first means a repeated load replaces the tabs instead of adding
                        // a second set.
                        tabLayout.removeAllTabs();
                        // 加第一个标签时就会选中它并显示该班级
                        for (TabBean tabBean : classMapBean.createTabBeanList()) {
                            tabLayout.addTab(tabLayout.newTab().setText(tabBean.isClassLock()
                                    ? getString(R.string.class_map_locked_tab, tabBean.getClassName())
                                    : tabBean.getClassName()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure no tabs are added, so the list stays empty and only a short
                        // toast is shown.
                        ToastHelper.showToast(getString(R.string.class_map_load_failed), Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mapSubscription != null) {
            // Unsubscribing keeps a late response from touching tabLayout after the activity is
            // destroyed.
            mapSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showClass(int position) {
        // The tab position is used as an index into getVideos(), so createTabBeanList must return
        // classes in the same order as the videos list. Selecting tab 2 shows getVideos().get(2).
        rvMap.setAdapter(new ClassMapAdapter(classMap.getVideos().get(position), this));
    }

    /**
     * 章节行点击（BaseMapViewHolder）：vIds 为锁定的章节名或班级名，未锁定时为空。锁定时提示；未锁定的
     * 章节由行自己打开课程或练习
     */
    @Override
    public void onPlayParamsChanged(int packageId, String chapterId, boolean isVip, boolean needDrm, String userLoginName, String vIds) {
        // Only vIds is read. An empty or null value means the chapter is open and nothing is shown
        // here.
        if (!TextUtils.isEmpty(vIds)) {
            ToastHelper.showToast(getString(R.string.class_map_chapter_locked, vIds), Toast.LENGTH_SHORT);
        }
    }
}
