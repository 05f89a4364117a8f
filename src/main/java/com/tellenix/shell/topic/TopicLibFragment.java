/*
 * Shows the question-bank home tab: last practice progress, collection, note and wrong-answer
 * counts, a daily-training card and a banner, plus entries that open other pages through the
 * injected page navigator. onCreatePresenter builds the DI component and injects the presenter and
 * navigator, and onCreateView inflates the layout and binds the views. The presenter is asked to
 * refresh in onStart and on every visibility-hint change. It pushes results back through the
 * ITopicLibView callbacks, which update texts, icons and click listeners. Retry taps on the banner
 * and the daily-training card call back into the presenter.
 */
package com.tellenix.shell.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IESUriHandler;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.ITopicDataManager;
import com.tellenix.contract.util.StringUtil;
import com.tellenix.contract.util.ToastUtil;
import com.tellenix.contract.widget.banner.ESBanner;
import com.tellenix.shell_basic.AbsMainTabFragment;
import com.xinghengedu.shell1.R;
import com.xinghengedu.shell1.R2;

import java.text.MessageFormat;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 题库-主页
 */
@SuppressWarnings("WeakerAccess")
public class TopicLibFragment extends AbsMainTabFragment
        implements TopicLibContract.ITopicLibView {

    @BindView(R2.id.mIvDoTopic)
    ImageView mIvDoTopic;
    @BindView(R2.id.mCpCircleProgress)
    CircleProgressBar mCpCircleProgress;
    @BindView(R2.id.mTvTopicProgress)
    TextView mTvTopicProgress;
    @BindView(R2.id.mTvChapterProgress)
    TextView mTvChapterProgress;
    @BindView(R2.id.mRlTopicRecorder)
    RelativeLayout mRlTopicRecorder;
    @BindView(R2.id.mTvCollect)
    TextView mTvCollect;
    @BindView(R2.id.mTvNotes)
    TextView mTvNotes;
    @BindView(R2.id.mTvWrong)
    TextView mTvWrong;
    @BindView(R2.id.mIvRotateState)
    ImageView mIvRotateState;

    /**
     * Set by the members injector during onCreatePresenter to the component's single cached
     * presenter.
     */
    @Inject
    TopicLibContract.AbsTopicLibPresenter presenter;

    /**
     * 试卷
     */
    @BindView(R2.id.mRlPaperTest)
    RelativeLayout mRlPaperTest;
    /**
     * 章节练习
     */
    @BindView(R2.id.mRlChapterPractice)
    RelativeLayout mRlChapterPractice;
    /**
     * 模拟考试
     */
    @BindView(R2.id.mRlPracticeExam)
    RelativeLayout mRlPracticeExam;
    /**
     * 真题押题
     */
    @BindView(R2.id.mRlForecastExams)
    RelativeLayout mRlForecastExams;
    /**
     * 年份真题
     */
    @BindView(R2.id.mRlCalendarYearExams)
    RelativeLayout mRlCalendarYearExams;
    /**
     * 高频考点
     */
    @BindView(R2.id.mRlHighExams)
    RelativeLayout mRlHighExams;
    @Inject
    IPageNavigator pageNavigator;
    @BindView(R2.id.mTvJoinTestCount)
    TextView mTvJoinTestCount;
    @BindView(R2.id.mLlMain)
    LinearLayout mLlMain;
    @BindView(R2.id.mTvChapterPractice)
    TextView mTvChapterPractice;
    @BindView(R2.id.mTvPracticeExam)
    TextView mTvPracticeExam;
    @BindView(R2.id.mTvForecastExams)
    TextView mTvForecastExams;
    @BindView(R2.id.mTvForecastExamsSub)
    TextView mTvForecastExamsSub;
    @BindView(R2.id.mTvCalendarYearsExams)
    TextView mTvCalendarYearsExams;
    @BindView(R2.id.mTvCalendarYearsExamsSub)
    TextView mTvCalendarYearsExamsSub;
    @BindView(R2.id.mTvPaperTest)
    TextView mTvPaperTest;

    @BindView(R2.id.mTvHighTest)
    TextView mTvHighTest;

    @BindView(R2.id.mTvPay)
    TextView mTvPay;
    @BindView(R2.id.mTvPracticeExamSub)
    TextView mTvPracticeExamSub;
    @BindView(R2.id.mSpaceCenterTop)
    Space mSpaceCenterTop;
    @BindView(R2.id.mSpaceCenter3)
    Space mSpaceCenter3;
    @BindView(R2.id.mBanner)
    ESBanner mBanner;
    @BindView(R2.id.mSpaceCenter2)
    Space mSpaceCenter2;
    /**
     * Kept from onCreateView so onDestroyView can release the view bindings.
     */
    Unbinder unbinder;

    /**
     * Attaches an empty argument bundle; no argument is read back anywhere in this class.
     */
    public static TopicLibFragment newInstance() {
        Bundle args = new Bundle();
        TopicLibFragment fragment = new TopicLibFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBannerDataEmpty() {
        // The empty state's click listener reloads banners through the presenter, so a tap retries
        // the load.
        mBanner.showEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getBannerData();
            }
        });
    }

    @Override
    public void onBannerDataLoaded(List<? extends ESBanner.BannerItemData> banners) {
        // Shows the placeholder drawable for items; a tap looks up the URI handler through the
        // router and opens the item's link URL, and requireContext throws IllegalStateException if
        // the fragment is no longer attached at tap time.
        mBanner.setData(banners, R.drawable.sh_place_holder_banner, new ESBanner.OnBannerClickListener() {
            @Override
            public void onBannerClick(ESBanner.BannerItemData item) {
                ARouter.getInstance()
                        .navigation(IESUriHandler.class)
                        .start(requireContext(), item.getLinkUrl());
            }
        });
    }

    @Override
    public void onBannerLoadError() {
        mBanner.showLoadError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getBannerData();
            }
        });
    }

    @Override
    public void onBannerLoading() {
        mBanner.showLoading();
    }

    @Override
    public void onCollectionSetCountChange(int count) {
        this.mTvCollect.setText("收藏 " + count);
    }

    @Override
    protected TopicLibContract.AbsTopicLibPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
        // Injection fills both presenter and pageNavigator before this method returns, so the base
        // class receives the injected presenter; the module is given this fragment as the view.
        DaggerTopicLibDI_TopicLibComponent.builder()
                .topicLibModule(new TopicLibDI.TopicLibModule(this))
                .appComponent(appComponent).build().inject(this);

        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.sh_topic_lib_fragment, container, false);
        // The binder returned here is released in onDestroyView; the bound view fields are valid
        // only between these two callbacks.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDailyTrainingStateChange(@NonNull DailyTrainingState dailyTrainingState,
                                           boolean hasJoined,
                                           int currentTestPersonCount) {

        // Each branch sets the label, the icon and a new click listener for the paper-test card,
        // replacing the listener the previous state left; hasJoined is not read in any branch.
        if (dailyTrainingState == DailyTrainingState.LOADING) {
            mTvJoinTestCount.setText("加载中...");
            mIvRotateState.setImageResource(R.drawable.sh_ic_papertest_none);
            // While loading, a tap only shows a toast and starts nothing.
            mRlPaperTest.setOnClickListener((v) -> ToastUtil.show(v.getContext(), "加载中"));

        } else if (dailyTrainingState == DailyTrainingState.GAIN_ERROR) {
            mTvJoinTestCount.setText("网络连接失败");
            mIvRotateState.setImageResource(R.drawable.sh_ic_papertest_none);
            // In the error state a tap asks the presenter to query daily-training availability
            // again.
            mRlPaperTest.setOnClickListener((v) -> presenter.queryDailyTrainingEnable());

        } else if (dailyTrainingState == DailyTrainingState.UNABLE) {
            mTvJoinTestCount.setText("此功能暂未开启");
            mIvRotateState.setImageResource(R.drawable.sh_ic_papertest_none);
            mRlPaperTest.setOnClickListener((v) -> ToastUtil.show(v.getContext(), "此功能暂未开启"));

        } else if (dailyTrainingState == DailyTrainingState.ENABLE) {
            // The count is formatted by StringUtil.formatNumberByChinese and substituted for the
            // $count placeholder in the label.
            final String joinCountText = "已有$count人参赛".replace("$count", StringUtil.formatNumberByChinese(currentTestPersonCount));
            mTvJoinTestCount.setText(joinCountText);
            mIvRotateState.setImageResource(R.drawable.sh_ic_papertest_join);
            mRlPaperTest.setOnClickListener((v) -> pageNavigator.start_meirijinsai(getContext()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; after this the bound view fields are
        // cleared.
        unbinder.unbind();
    }

    @Override
    public void onDoTopicInfoChange(@Nullable ITopicDataManager.ITopicRecorderInfo recorderInfo) {
        // A null record means there is no earlier practice, so progress is cleared and the start
        // prompt is shown.
        if (recorderInfo == null) {
            mCpCircleProgress.setProgress(0);
            mTvTopicProgress.setText("点击开始题库通关之旅");
            mTvChapterProgress.setText(null);

        } else {
            // The index is zero-based, so 1 is added for display: index 4 in a 20-topic chapter
            // reads 5/20.
            final String topicProgress = recorderInfo.getChapterFinishTopicIndex() + 1 + "/" + recorderInfo.getChapterTopicCount();
            SpannableStringBuilder ssb = new SpannableStringBuilder("上次做题进度");
            SpannableString topicProgressSpan = new SpannableString("  " + topicProgress);
            // The two leading spaces separate the progress from the label, and the whole progress
            // part is drawn at 11dp, since the second argument makes the size device-independent.
            topicProgressSpan.setSpan(new AbsoluteSizeSpan(11, true),
                    0,
                    topicProgressSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTopicProgress.setText(ssb.append(topicProgressSpan));
            int progress = 0;
            // A chapter with zero topics keeps progress at 0 instead of dividing by zero; the
            // double product keeps the fraction until the final truncation, e.g. index 4 of 20
            // gives 100*5/20 = 25, and index 0 of 3 gives 33.
            if (recorderInfo.getChapterTopicCount() != 0) {
                progress = (int) (100D * (recorderInfo.getChapterFinishTopicIndex() + 1) / recorderInfo.getChapterTopicCount());
            }
            mCpCircleProgress.setProgress(progress);
            // A null unit name prints as empty, giving " > " followed by the chapter name; the
            // chapter name is passed as is.
            mTvChapterProgress.setText(MessageFormat.format("{0} > {1}",
                    ObjectUtils.defaultIfNull(recorderInfo.getUnitName(), ""),
                    recorderInfo.getChapterName())
            );
        }

        // The listener is set in both cases: with a record a tap resumes that topic through
        // startDoTopic, without one it opens start_zhangjielianxi with a null argument.
        mRlTopicRecorder.setOnClickListener(v -> {
            if (recorderInfo != null) {
                pageNavigator.startDoTopic(getContext(), recorderInfo);
            } else {
                pageNavigator.start_zhangjielianxi(getContext(), null);
            }
        });

    }

    /**
     * Each click handler forwards to one navigator page with the current context; these handlers
     * are attached by the binder and so work only while the view is bound.
     */
    @OnClick(R2.id.mRlCalendarYearExams)
    public void onMRlCalendarYearExamsClicked() {
        pageNavigator.start_linianzhenti(getContext(), null);
    }

    @OnClick(R2.id.mRlChapterPractice)
    public void onMRlChapterPracticeClicked() {
        pageNavigator.start_zhangjielianxi(getContext(), null);
    }

    @OnClick(R2.id.mRlForecastExams)
    public void onMRlForecastExamsClicked() {
        pageNavigator.start_kaoqianyati(getContext(), null);
    }

    @OnClick(R2.id.mRlHighExams)
    public void onMRlHighExamsClicked() {
        pageNavigator.start_gaopinkaodian(getContext());
    }

    @OnClick(R2.id.mRlPracticeExam)
    public void onMRlPracticeExamClicked() {
        pageNavigator.start_monikaoshi(getContext(), null);
    }

    @OnClick(R2.id.mTvCollect)
    public void onMTvCollectClicked() {
        pageNavigator.start_shoucang(getContext());
    }

    @OnClick(R2.id.mTvNotes)
    public void onMTvNotesClicked() {
        pageNavigator.start_biji(getContext());
    }

    @OnClick(R2.id.mTvPay)
    public void onMTvPayClicked() {
        pageNavigator.start_tikugoumai(getContext());
    }

    @OnClick(R2.id.mTvWrong)
    public void onMTvWrongClicked() {
        pageNavigator.start_cuoti(getContext());
    }

    @Override
    public void onNoteSetCount(int count) {
        this.mTvNotes.setText("笔记 " + count);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes each time the fragment is started, so progress and counts are reloaded on
        // every return to the started state.
        presenter.refreshTopicDetail();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onWrongSetCountChange(int count) {
        this.mTvWrong.setText("错题 " + count);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes on every visibility change, both when shown and when hidden, in addition to
        // the refresh in onStart.
        presenter.refreshTopicDetail();
    }


}
