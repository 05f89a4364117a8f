/*
 * Loads the accurate-topic set for the current product and user, adds local practice and exam
 * progress to every chapter entry, and then shows the set in a fragment. loadTopic builds an
 * RxJava chain. The network result is saved in currentTopic, split into chapters and then into
 * entries, and each entry is filled in on the io scheduler. The callbacks run on the main thread
 * and move the state view between loading, empty, content and network-error. A load starts from
 * onCreate, from the error view's reload action, and again whenever an EventBus order message of
 * the accurate-topic type arrives.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.AccurateTopic;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.db.DbAdapter;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.shop.order.OrderMessage;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.fragment.AccurateTopicFragment;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registering with ARouter lets other modules open this screen by path as well as through start.
 */
@Route(path = "/course/jinzhunyati", name = "精准押题", extras = 1)
public class JingZhunYaTiActivity extends TrackedActivity {

    /**
     * The state switcher that every loadTopic callback drives. ButterKnife binds it in onCreate,
     * before the first load starts.
     */
    @BindView(R.id.changeFaces2)
    ChangingFaces2 mChangeFaces2;
    /**
     * Written on the io thread by the first flatMap and read on the main thread in onCompleted.
     * Each load overwrites it.
     */
    private AccurateTopic currentTopic;
    private AccurateTopic.CharptersBean currentChapter;

    private void loadTopic() {
        // A one-slot array gives the anonymous functions below a shared, changeable chapter
        // reference, because captured locals must be final. Each call gets its own holder, so
        // overlapping loads do not share one.
        final AccurateTopic.CharptersBean[] chapterHolder = new AccurateTopic.CharptersBean[1];
        // The request is keyed by product type and username2. The returned Subscription is kept so
        // the load can be cancelled.
        Subscription sub = ServiceFactory.getMobileService().getAccurateTopics(AppProductManager.getCurrentProduct().getProductType(), UserInfoManager.getInstance(getApplicationContext()).getUsername2())
                .flatMap(new Func1<AccurateTopic, Observable<AccurateTopic.CharptersBean>>() {
                    @Override
                    public Observable<AccurateTopic.CharptersBean> call(AccurateTopic accurateTopic) {
                        // Kept for onCompleted, which builds the fragment from the whole topic
                        // rather than from the emitted entries.
                        JingZhunYaTiActivity.this.currentTopic = accurateTopic;

                        // Chapters are emitted one at a time. An empty list emits nothing and the
                        // chain goes straight to onCompleted, which then picks the empty view.
                        return Observable.from(accurateTopic.getCharpters());
                    }
                })
                .flatMap(new Func1<AccurateTopic.CharptersBean, Observable<AccurateTopic.CharptersBean.ListBean>>() {
                    @Override
                    public Observable<AccurateTopic.CharptersBean.ListBean> call(AccurateTopic.CharptersBean charptersBean) {
                        // The map step below reads this load's holder for the chapter name. It
                        // relies on each chapter's entries being mapped before the next chapter is
                        // stored here.
                        chapterHolder[0] = charptersBean;

                        return Observable.from(charptersBean.getList());
                    }
                })
                .map(new Func1<AccurateTopic.CharptersBean.ListBean, AccurateTopic.CharptersBean.ListBean>() {
                    @Override
                    public AccurateTopic.CharptersBean.ListBean call(AccurateTopic.CharptersBean.ListBean listBean) {

                        HasChapterTopicDoorBell doorbell = null;
                        // This doorbell is in exam mode. Integer.valueOf on a non-numeric chapter
                        // id throws, and RxJava passes that to onError, which shows the
                        // network-error view.
                        doorbell = new HasChapterTopicDoorBell(Integer.valueOf(listBean.getCharpterId()) ,
                                listBean.getCharpterName(),  chapterHolder[0].getCharpterName()
                                , PageSet.FreeTopic , TopicMode.Exam);

                        listBean.setHasChapterTopicInfo(TopicDataOperator.
                                getLatestExamPracticeInfo(JingZhunYaTiActivity.this,
                                        UserInfoManager.getInstance().getLoginName(),
                                        listBean.getCharpterId()));

                        // Looks up the chapter's question total in the local database.
                        // Integer.parseInt throws on a non-numeric id in the same way.
                        listBean.setTotal(DbAdapter.getTestNumberCount(JingZhunYaTiActivity.this,
                                Integer.parseInt(listBean.getCharpterId())));

                        listBean.setHasChapterTopicInfo(TopicDataOperator.
                                getLatestExamPracticeInfo(JingZhunYaTiActivity.this,
                                        UserInfoManager.getInstance().getLoginName(),
                                        listBean.getCharpterId()));

                        // Same chapter as the exam doorbell, but in practice mode. It is used only
                        // to read practice progress.
                        HasChapterTopicDoorBell practiceDoorbell = new HasChapterTopicDoorBell(Integer.valueOf(listBean.getCharpterId()) ,
                                listBean.getCharpterName(),  chapterHolder[0].getCharpterName()
                                , com.tellenix.enumerate.PageSet.FreeTopic , TopicMode.Practice);

                        listBean.setPracticeInfo(TopicDataHelper.getPracticeInfo(JingZhunYaTiActivity.this, practiceDoorbell));

                        //考试
                        listBean.setExamInfo(TopicDataHelper.getExamInfo(JingZhunYaTiActivity.this, doorbell));
                        // Returns the same entry it received, changed in place. The entries are
                        // the objects inside currentTopic's chapter lists, so the fragment built
                        // from currentTopic sees the filled-in data.
                        return listBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<AccurateTopic.CharptersBean.ListBean>() {
                    // Nothing is needed per item, because each entry was already changed in place
                    // inside currentTopic.
                    @Override
                    public void onNext(AccurateTopic.CharptersBean.ListBean listBean) {
                    }

                    @Override
                    public void onCompleted() {
                        // The empty view is shown when the response is null or has no chapters,
                        // for example when a successful request returns zero chapters.
                        if (currentTopic == null || CollectionUtils2.isEmpty(currentTopic.getCharpters())) {
                            mChangeFaces2.showEmptyView();
                        } else {
                            mChangeFaces2.showContentView();
                            // replace swaps out the fragment from an earlier load instead of
                            // adding another. commitAllowingStateLoss keeps a late result from
                            // throwing after the activity's state has been saved.
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.accurate_container, AccurateTopicFragment.newInstance(currentTopic), AccurateTopicFragment.class.getSimpleName())
                                    .commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mChangeFaces2.showNetErrorView();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                        // onStart runs on the subscribing thread when subscribe is called, before
                        // the request, so the loading view appears at once.
                        mChangeFaces2.setViewStatus(ViewStatus.LoadingView);
                    }
                });
        // The subscription is added to the activity's cancel helper so it can be cancelled along
        // with the activity.
        getOnDestoryCencelHelper().add(sub);
    }

    /**
     * The intent has no NEW_TASK flag, so the context passed in should be an Activity.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, JingZhunYaTiActivity.class);
        context.startActivity(i);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * MAIN thread mode lets loadTopic's view changes and the toast run on the UI thread. Only an
     * order whose type number matches the accurate-topic type starts a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessage(OrderMessage message) {
        if (message.getOrderType().getType() == OrderType.AccurateTopic.getType()) {
            loadTopic();
            ToastHelper.showToast("购买成功!", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingzhunyati);
        ButterKnife.bind(this);

        // Registration comes after binding so that a message arriving early finds mChangeFaces2
        // set. It is matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setupToolbar();

        // The retry action from the error view runs the same full load again, and that load starts
        // by showing the loading view.
        mChangeFaces2.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                loadTopic();
            }
        });
        loadTopic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
