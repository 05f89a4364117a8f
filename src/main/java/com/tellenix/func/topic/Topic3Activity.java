/*
 * Hosts a paged screen of questions for many topic modes. The static start helpers put a
 * TopicMode, a timestamp session id and a serialized door bell into an intent. handleIntent
 * unpacks them, picks a mode-specific TopicController, starts a TopicDataSerializer2 and then
 * calls initViews, which loads topics through an Rx chain. The loaded list and two lookup maps are
 * shared state that the pager's fragments read through the TopicPageView methods. Page changes
 * push the position into DoTopicInfo and the controller, and onPause hands progress to the
 * serializer. Night mode and full screen are kept in preferences and read when the screen is
 * created.
 */
package com.tellenix.func.topic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.doorbell.topic.TopicDoorBellCompat;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.callback.TopicListView;
import com.tellenix.net.async.ResetScheduleTask;
import com.tellenix.performer.DailyTrainingRecordPerformer;
import com.tellenix.performer.DailyTrainingTestModePerformer;
import com.tellenix.performer.DailyTrainingWrongSetPerformer;
import com.tellenix.performer.ExamModePerformer;
import com.tellenix.performer.ExtractModePerformer;
import com.tellenix.performer.ExtractModeReviewModePerformer;
import com.tellenix.performer.MyCollectionPerformer;
import com.tellenix.performer.MyNotePerformer;
import com.tellenix.performer.NetRankPerformer;
import com.tellenix.performer.PracticePerformer;
import com.tellenix.performer.TopicController;
import com.tellenix.performer.WrongTopicPerformer;
import com.tellenix.topic.data.TopicDataSerializer2;
import com.tellenix.topic.data.TopicEventListeners.TopicEventListener;
import com.tellenix.topic.data.TopicPageView;
import com.tellenix.topic.data.TopicViewCallback;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.activity.TopicFeedBackActivity;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.TopicCellPagerAdapter;
import com.tellenix.ui.dialog.TopicCardDialogFragment;
import com.tellenix.ui.view.TopicSettingPopupWindow;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Topic3Activity extends TrackedActivity implements TopicPageView {
    public static final String TAG                = "Topic3Activity";
    public static final String NIGHT_MODE_KEY     = "topic_is_night_mode";
    /**
     * Key under which the support library saves fragment state; onSaveInstanceState overwrites it
     * with null.
     */
    static final        String FRAGMENTS_STATE_KEY = "android:support:fragments";
    @BindView(R.id.rl_top)
    RelativeLayout             rlTop;
    @BindView(R.id.toolbar)
    Toolbar                    mToolbar;
    @BindView(R.id.ll_top_function_container)
    LinearLayout               mLlTopFunctionContainer;
    @BindView(R.id.viewpager)
    ViewPager                  mViewPager;
    @BindView(R.id.ll_bottom)
    LinearLayout               mLlBottom;
    @BindView(R.id.changingFaces)
    ChangingFaces2 mChangingFaces;


    /**
     * The same list object is handed out by getAllTopics and is cleared and refilled in place, so
     * holders of the reference see reloads.
     */
    protected final ArrayList<TopicEntity> topicList = new ArrayList<>();
    protected boolean fullScreen;
    /**
     * Mirrors the selected pager page; onRefresh also sets it to 0.
     */
    public  int currentPosition;
    private BaseTopicDoorBell mDoorBell;
    private TopicMode         mTestMode;
    private TopicController     mSession;
    private DoTopicInfo   doTopicInfo;
    private TopicDataSerializer2 mTopicCacheSerializer2;

    private Subscription               topicsSubscription;
    private TopicCellPagerAdapter       topicPagerAdapter;
    /**
     * Set by the load chain's annotation switch, by setAllAnswersShown and by a finished reset;
     * isAllAnswersShown reports it.
     */
    private boolean                    allAnswersShown        = false;
    /**
     * Concurrent because the load chain fills it on an io thread while getChapterItem reads it on
     * the main thread.
     */
    private final Map<String, ChaperInfoNew.ListBean> chapterInfoMap         = new ConcurrentHashMap<>();
    /**
     * Groups loaded entities by getQuestionId; entities sharing a key end up in one list in load
     * order.
     */
    private final SparseArray<List<TopicEntity>> mapTopic               = new SparseArray<>();
    private final TopicSettingPopupWindow.PopupWindowListener settingListener     = new TopicSettingPopupWindow
            .PopupWindowListener() {
        @Override
        public void onLine1Clicked() {
            fullScreen = !fullScreen;
            manualFullScreen(fullScreen);
            PreferenceUtil.putBoolean(mActivity, "isFullScreenOpen", fullScreen);
        }

        @Override
        public void onLine2Clicked() {
            setNightMode(!Topic3Activity.this.isNightModeOn());
            recreate();
        }

        @Override
        public void onLine3Clicked() {
            onRefresh();
        }

        @Override
        public void onLine4Clicked() {
            // Without topics, getIndex could point past the list, so feedback is skipped.
            if (hasTopics()) {
                TopicEntity currentTopic = getAllTopics().get(getIndex());
                TopicFeedBackActivity.start(mActivity, currentTopic.getQuestionId());
            }
        }
    };
    /**
     * Taken from the intent, where createIntent stamped the launch time; it is passed to both
     * topic loading and the serializer.
     */
    private       long                                                                    sessionId;
    /**
     * Requires doTopicInfo to be loaded and position to be inside topicList, otherwise get throws.
     */
    private final ViewPager.OnPageChangeListener                                          pageChangeListener = new ViewPager
            .SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            doTopicInfo.setPosition(position);
            TopicEntity entity = topicList.get(position);

            mSession.setTopic(position, entity);
        }
    };

    /**
     * Unlike start, this launches with request code 0, so the caller receives a result callback.
     */
    public static void launchBell(Activity activity, BaseTopicDoorBell doorBell) {
        Bundle data = new Bundle();
        data.putSerializable("DATA2", doorBell);

        startForResult(activity, doorBell.getTopicMode(), data);
    }


    public static void start(Activity activity, BaseTopicDoorBell doorBell) {
        Bundle data = new Bundle();
        data.putSerializable("DATA2", doorBell);

        startWithMode(activity, doorBell.getTopicMode(), data);
    }

    public static void startWithMode(Context context, @NonNull TopicMode testMode, @NonNull Bundle extras) {
        context.startActivity(createIntent(context, testMode, extras));
    }

    /**
     * Maps each listed mode to its performer; every other mode gets a PracticePerformer. A null
     * mode throws in the switch.
     */
    @NonNull
    private static TopicController createController(final TopicMode testMode,
                                                    AppCompatActivity activity, BaseTopicDoorBell mBell) {
        TopicController viewController;
        switch (testMode) {
            case Exam:
                viewController = new ExamModePerformer(activity, mBell);
                break;
            case DailyTrainingTest:
                viewController = new DailyTrainingTestModePerformer(activity, mBell);
                break;
            case DailyTrainingReview:
                viewController = new DailyTrainingRecordPerformer(activity, mBell);
                break;
            case ReviewCollection:
                viewController = new MyCollectionPerformer(activity, mBell);
                break;
            case RedoWrong:
                viewController = new WrongTopicPerformer(activity, mBell);
                break;
            case LookUpNotes:
                viewController = new MyNotePerformer(activity, mBell);
                break;
            case ViewRank:
                viewController = new NetRankPerformer(activity, mBell);
                break;
            case DailyTrainingReviewWrongSet:
                viewController = new DailyTrainingWrongSetPerformer(activity, mBell);
                break;
            case ExtractMode:
                viewController = new ExtractModePerformer(activity, mBell);
                break;
            case ExtractReviewMode:
                viewController = new ExtractModeReviewModePerformer(activity, mBell);
                break;
            default:
                viewController = new PracticePerformer(activity, mBell);
                break;
        }
        return viewController;
    }

    public static void startForResult(Activity v, @NonNull TopicMode testMode, @NonNull Bundle extras) {
        v.startActivityForResult(createIntent(v, testMode, extras), 0);
    }

    public static void startDailyTraining(Activity mainActivity, DailyTrainingDoorBell doorBell) {
        launchBell(mainActivity, doorBell);
    }

    /**
     * The caller's extras are added last, so a key named DATA1 or TopicSessionId in them overrides
     * the values set here.
     */
    @NonNull
    private static Intent createIntent(Context context, @NonNull TopicMode testMode, @NonNull Bundle extras) {
        final Intent intent = new Intent(context, Topic3Activity.class);

        intent.putExtra("DATA1", testMode);
        intent.putExtra("TopicSessionId", System.currentTimeMillis());
        intent.putExtras(extras);
        return intent;
    }

    /**
     * No DATA2 is supplied, so handleIntent builds a TopicDoorBellCompat for RedoWrong.
     * MainTestItem and Status reach only the extras given to restoreState.
     */
    public static void startRedoWrong(Context mActivity, int nextItemIndex, int status) {
        Bundle data = new Bundle();
        data.putInt("MainTestItem", nextItemIndex);
        data.putInt("Status", status);
        startWithMode(mActivity, TopicMode.RedoWrong, data);
    }

    /**
     * Full screen is applied before setContentView, and ButterKnife must bind after it or the view
     * fields stay null.
     */
    private void initViews() {
        fullScreen = PreferenceUtil.getBoolean("isFullScreenOpen", false);
        manualFullScreen(fullScreen);
        setContentView(R.layout.activity_topic3);
        ButterKnife.bind(this);

        // The pager does not restore its own page; the position always comes from doTopicInfo in
        // setupPager.
        mViewPager.setSaveEnabled(false);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Removing the listener first keeps it registered once even if this runs again.
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        mViewPager.addOnPageChangeListener(pageChangeListener);


        mChangingFaces.setMessage(ViewStatus.EmptyView, mSession
                .getTitle(), null);
        // Retrying after an error shows the loading view and repeats the whole load.
        mChangingFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus reloadAbleView) {
                mChangingFaces.showLoadingView();
                loadTopics();
            }
        });
        loadTopics();
    }

    /**
     * Reloads all topics. An earlier subscription is unsubscribed first, so only the latest load
     * updates the screen.
     */
    private void loadTopics() {
        supportInvalidateOptionsMenu();
        mSession.showEmptyState();
        if (null != topicsSubscription) {
            topicsSubscription.unsubscribe();
        }
        // The chain runs on io: it fetches the topic info and loads the list, copies it into
        // topicList on the main thread, and copies chapter info back on io. It then emits entities
        // one by one to set answer visibility and group them in mapTopic, and finishes on the main
        // thread.
        topicsSubscription = Observable.just(mDoorBell).doOnNext(new Action1<BaseTopicDoorBell>() {
            @Override
            public void call(BaseTopicDoorBell topicDoorBell) {
                doTopicInfo = mSession.getTopicInfo();
            }
        }).map(new Func1<BaseTopicDoorBell, List<TopicEntity>>() {

            @Override
            public List<TopicEntity> call(BaseTopicDoorBell topicDoorBell) {
                return mSession.loadTopics(sessionId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<List<TopicEntity>>() {
            @Override
            public void call(List<TopicEntity> entities) {
                // A null result leaves topicList as onStart cleared it, which then ends in the
                // empty view.
                if (null != entities) {
                    topicList.clear();
                    topicList.addAll(entities);
                }
            }
        }).observeOn(Schedulers.io()).doOnNext(new Action1<List<TopicEntity>>() {
            @Override
            public void call(List<TopicEntity> entities) {
                Map<String, ChaperInfoNew.ListBean> map = mSession.getTopicMap();
                // An empty map leaves earlier chapter entries in place rather than clearing them.
                if (!CollectionUtils2.isEmpty(map)) {
                    chapterInfoMap.clear();
                    chapterInfoMap.putAll(map);
                }

            }
        }).onErrorReturn(new Func1<Throwable, List<TopicEntity>>() {
            // Only failures above this step become an empty list and reach onCompleted as the
            // empty view; failures in the later steps still reach onError.
            @Override
            public List<TopicEntity> call(Throwable throwable) {
                return new ArrayList<>();
            }
        }).concatMap(new Func1<List<TopicEntity>, Observable<TopicEntity>>() {
            @Override
            public Observable<TopicEntity> call(List<TopicEntity> entities) {
                return Observable.from(entities);
            }
        }).doOnNext(new Action1<TopicEntity>() {
            @Override
            public void call(TopicEntity entity) {
                // 1: show answers of answered topics, 2: show all answers, else: hide all answers
                switch (mSession.getTopicTypeAnnotation()) {
                    case 1:
                        // Example: an entity whose user answer is "B" shows its answer, one with
                        // no answer stays hidden; this case leaves allAnswersShown unchanged.
                        entity.setShowAnswer(!TextUtils.isEmpty(entity.getUserAnswer()));
                        break;
                    case 2:
                        allAnswersShown = true;
                        entity.setShowAnswer(true);
                        break;
                    default:
                        allAnswersShown = false;
                        entity.setShowAnswer(false);
                        break;
                }
            }
        }).doOnNext(new Action1<TopicEntity>() {
            @Override
            public void call(TopicEntity entity) {
                List<TopicEntity> list = mapTopic.get(entity.getQuestionId());
                if (null == list) {
                    list = new ArrayList<>();
                    mapTopic.put(entity.getQuestionId(), list);
                }
                list.add(entity);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
          .subscribe(new CancelableSubscriber<TopicEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                mapTopic.clear();
                topicList.clear();
            }

            // All work happens in the side-effect steps; items need no handling here.
            @Override
            public void onNext(TopicEntity entity) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mChangingFaces.showErrorView();
                mSession.setLoading(false);
            }

            @Override
            public void onCompleted() {
                // After the main-thread copy an empty topicList means nothing was loaded, so the
                // pager is never built.
                if (CollectionUtils2.isEmpty(topicList)) {
                    mChangingFaces.showEmptyView();
                    mSession.setLoading(false);
                } else {
                    mChangingFaces.showContentView();
                    Topic3Activity.this.onTopicsLoaded();
                }
            }
        });

        getOnDestoryCencelHelper().add(topicsSubscription);
    }

    private boolean hasTopics() {
        return !CollectionUtils2.isEmpty(topicList);
    }

    /**
     * Runs only after a non-empty load. It sizes the progress info, builds the pager and rebuilds
     * the controller-supplied toolbar and bottom views.
     */
    private void onTopicsLoaded() {
        doTopicInfo.setTopicCount(topicList.size());
        // 比较当前的题目位置与传送来的题目位置
        doTopicInfo.setPosition(Math.min(topicList.size() - 1, doTopicInfo.getPosition()));

        setupPager();

        supportInvalidateOptionsMenu();
        mToolbar.setTitle(mSession.getHint());

        mLlTopFunctionContainer.removeAllViews();
        View topFunctionView = mSession.createTopFunctionView(mLlTopFunctionContainer);
        if (null != topFunctionView) {
            mLlTopFunctionContainer.addView(topFunctionView);
        }

        mLlBottom.removeAllViews();
        for (TopicListView.ItemHolder itemHolder : mSession.createItemHolders(mLlBottom)) {
            // Width 0 with weight 1 gives every bottom item an equal share of the bar.
            mLlBottom.addView(itemHolder.getWrapperLayout(),
                              new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        mSession.setLoading(true);

        // From here on the serializer saves answers under the zone id.
        mTopicCacheSerializer2.setZoneId(doTopicInfo.getZoneId());
    }

    /**
     * A fresh adapter sized to topicList replaces the old one.
     */
    private void setupPager() {
            topicPagerAdapter = new TopicCellPagerAdapter(getSupportFragmentManager(), topicList.size());

            mViewPager.removeAllViews();
            mViewPager.setAdapter(topicPagerAdapter);
            mViewPager.setCurrentItem(doTopicInfo.getPosition(), false);
            // Calling the listener directly after layout makes the controller receive the start
            // page even when setCurrentItem changes nothing, as when it is already 0.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mViewPager != null) {
                        pageChangeListener.onPageSelected(doTopicInfo.getPosition());
                    }
                }
            });
    }

    /**
     * @param chaperId
     * @return 如果Chapter存在，就不可能为null
     */
    @Nullable
    @Override
    public ChaperInfoNew.ListBean getChapterItem(int chaperId) {
        // Keys are chapter ids as strings, so chapter 12 is looked up as "12"; an unknown id gives
        // null.
        return chapterInfoMap.get(String.valueOf(chaperId));
    }

    @Override
    public void showTopicCard() {
        TopicCardDialogFragment.newInstance(mSession.isSelectable(), mSession.canRestart(),
                                            doTopicInfo).show(getSupportFragmentManager(), "topic_card");
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public List<TopicEntity> getAllTopics() {
        return topicList;
    }

    @Override
    public int getIndex() {
        return currentPosition;
    }

    @Override
    public TopicListView getSession() {
        return getController();
    }

    @Override
    public DoTopicInfo getDoTopicInfo() {
        return doTopicInfo;
    }

    /**
     * The serializer doubles as the event listener, so answer events go straight to caching.
     */
    @Override
    public TopicEventListener getEventListener() {
        return mTopicCacheSerializer2;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        final Bundle extras = getIntent().getExtras();

        sessionId = getIntent().getLongExtra("TopicSessionId", System.currentTimeMillis());
        mTestMode = (TopicMode) getIntent().getSerializableExtra("DATA1");

        mDoorBell = (BaseTopicDoorBell) extras.getSerializable("DATA2");

        // Launches that carry no door bell, such as startRedoWrong, get one built from the mode
        // alone.
        if (null == mDoorBell) {
            mDoorBell = new TopicDoorBellCompat(mTestMode);
        }
        mSession = createController(mTestMode, this, mDoorBell);

        mSession.restoreState(extras);
        mSession.setTopicHost(this);
        mTopicCacheSerializer2 = new TopicDataSerializer2(this, sessionId, mTestMode, new TopicDataSerializer2
                .TopicEntityProvider() {
            @Override
            public List<TopicEntity> getTopicEntities(int id) {
                return getTopicsOfChapter(id);
            }
        });
        mTopicCacheSerializer2.setWrongStatusListener(new TopicDataSerializer2.WrongStatusListener() {
            @Override
            public void onWrongStatusChanged(TopicEntity topic, int newStatus) {
                // Topic indexes are treated as one-based: a topic with index 3 updates page 2.
                updateWrongStatus(topic.getIndex() - 1, newStatus);
            }
        });
        mTopicCacheSerializer2.start();

        initViews();
    }

    @Override
    public boolean isNightModeOn() {
        return getPreferences().getBoolean(NIGHT_MODE_KEY, false);
    }

    @Override
    public void updateWrongStatus(int index, int newStatus) {
        // Only a fragment the adapter currently holds that implements TopicViewCallback is told;
        // any other result is ignored.
        Fragment fragment = topicPagerAdapter.getFragment(index);
        if (fragment instanceof TopicViewCallback) {
            ((TopicViewCallback) fragment).onStateChanged(newStatus);
        }
    }

    @Override
    public void setCurrentPage(int index, boolean is) {
        mViewPager.setCurrentItem(index, is);
    }

    @Override
    public void setAnswerVisible(boolean b) {
        // Stores the flag on the entity before telling the fragment, so a page rebuilt later still
        // shows the same state.
        topicList.get(getIndex()).setShowAnswer(b);

        Fragment fragment = topicPagerAdapter.getFragment(getIndex());
        if (fragment instanceof TopicViewCallback) {
            ((TopicViewCallback) fragment).onEnabledChanged(b);
        }
    }


    @Override
    public boolean shouldIntercept(int index, TopicEntity entity, int pos) {
        boolean isInterceptEvent = true;

        mTopicCacheSerializer2.onTopicAnswered(entity, mTestMode, getDoTopicInfo().getZoneId());
        // 0: go on to the next topic, otherwise show the answer of the current one
        final int layoutType = mSession.getLayoutType(index);
        switch (layoutType) {
            case 0:
                setCurrentPage(getIndex() + 1, true);
                break;
            default:
                setAnswerVisible(true);
                isInterceptEvent = false;
                break;
        }

        return isInterceptEvent;
    }

    @Override
    public List<TopicEntity> getTopicsOfChapter(int chaperId) {
        // Returns the list grouped under that key in mapTopic, or null when none was stored.
        return mapTopic.get(chaperId);
    }

    @Override
    public void setAllAnswersShown(boolean b) {
        allAnswersShown = b;

        SparseArray<Fragment> fragments = topicPagerAdapter.getFragments();
        for (int i = 0; i < fragments.size(); i++) {

            Fragment f = fragments.valueAt(i);
            if (f instanceof TopicViewCallback) {
                ((TopicViewCallback) f).onEnabledChanged(b);
            }
        }

    }
    @Override
    public boolean isAllAnswersShown() {
        return allAnswersShown;
    }

    @Override
    public void onRefresh() {

        // The reset runs only after the user confirms. When it finishes, answers are hidden,
        // progress and controller are reset, and the pager is rebuilt.
        com.tellenix.net.async.ResetScheduleTask task = new com.tellenix.net.async.ResetScheduleTask(mActivity,
                                                                                                      topicList,
                                                                                                      doTopicInfo,
                                                                                                      mTestMode) {
            @Override
            protected void onResetFinished() {

                for (int i = 0; i < topicList.size(); i++) {
                    topicList.get(i).setShowAnswer(false); // 恢复为无答案状态
                }

                allAnswersShown = false;
                doTopicInfo.reset(); //重置计算信息
                mSession.onRefresh(); //重置

                setupPager();
                // Set after setupPager, but its posted listener call later overwrites this with
                // doTopicInfo's position.
                currentPosition = 0;
            }
        };

        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                task.startWork(); //开始执行任务
                // The task is registered only once it has started, so a cancelled dialog leaves
                // nothing to clean up.
                getOnDestoryCencelHelper().add(task);
            }
        };

        new AlertDialog.Builder(mActivity).
                                                  setMessage(R.string.redotest)
                                          .setPositiveButton(android.R.string.ok, l)
                                          .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * apply updates the in-memory preferences at once, so the recreate that follows in the
     * settings listener already reads the new value.
     */
    public void setNightMode(boolean b) {
        // Shares NIGHT_MODE_KEY with isNightModeOn. onCreate reads it to pick the theme.
        getPreferences().edit().putBoolean(NIGHT_MODE_KEY, b).apply();
    }

    public TopicController getController() {
        return mSession;
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences("TopicConfig", Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        // While topics are loaded in an editable session, the back press is swallowed here.
        if (!hasTopics() || !mSession.isEditable()) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate inflates anything, or the switch has no
        // effect.
        setTheme(isNightModeOn() ? R.style.TopicThemeNight:R.style.TopicThemeDay);



        super.onCreate(savedInstanceState);

        // mSession is only non-null here if it was assigned before this point, so the call is
        // guarded.
        if(mSession != null)
        {
            mSession.hideEmptyState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.topic_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_more:
                // The restart entry depends on canRestart; the popup also receives the current
                // full screen and night states to show.
                new TopicSettingPopupWindow(mActivity, mSession.canRestart(), settingListener).showAtAnchor(mToolbar,
                                                                                                    fullScreen, isNightModeOn());
                break;
            case R.id.action_share:
                if(hasTopics()) {
                    mSession.shareCurrentTopic();
                }
                break;
            default:
                break;
        }

        // The super result is returned even for handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Assumes handleIntent ran, since both fields are used without null checks.
        super.onDestroy();
        mTopicCacheSerializer2.quit();
        mSession.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSession.onPause();
        // Progress is saved only after a successful load. Counts are recomputed from the list just
        // before being handed over with the user name.
        if (mTopicCacheSerializer2 != null && doTopicInfo != null && !CollectionUtils2.isEmpty(topicList)) {
            doTopicInfo.calcTopicCountInfo(topicList);
            mTopicCacheSerializer2.onTopicDone(UserInfoManager.getInstance(Topic3Activity.this).getUsername2(), doTopicInfo,
                                               mTestMode);
        }


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items stay hidden until topics exist; loadTopics and onTopicsLoaded invalidate the
        // menu so this runs again.
        menu.findItem(R.id.action_share).setVisible(hasTopics());
        menu.findItem(R.id.action_more).setVisible(hasTopics());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mSession.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Must run first: super writes fragment state under FRAGMENTS_STATE_KEY, and the put below
        // only overwrites that entry.
        super.onSaveInstanceState(outState);
        // Drop the saved fragment state so fragments are not restored
        outState.putParcelable(FRAGMENTS_STATE_KEY, null);
    }
}
