/*
 * Renders one chapter row of a course map and routes taps on it to videos, practice papers or
 * extract-mode tests. A caller first hands in the chapter and its course through bind, then calls
 * the display methods; all of them read those two shared fields. applyStatus picks a title icon
 * and colour from login state, test score, submission state and the lock rule in isLocked. The
 * open and start methods choose the next screen from the course's purchase flag and the chapter's
 * ids. Row taps go to the PlayParamsListener, which gets the position, chapter id, lock flags,
 * class id and a lock label.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.ClassMapBean;
import com.tellenix.bean.doorbell.topic.ExtractModeDoorBell;
import com.tellenix.bean.doorbell.topic.ExtractModeReviewDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.ExtractModeInfo;
import com.tellenix.callback.PlayParamsListener;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.global.UserInfoManager;
import com.tellenix.page.course.shop.CourseShopGuideActivity;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.ui.widget.DialogHelper;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseMapViewHolder extends DataViewHolder implements View.OnClickListener {

    @BindView(R.id.img_audition)
    ImageView ivAudition;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.progress_video)
    public ProgressBar progressVideo;
    @BindView(R.id.iv_video_status)
    ImageView ivVideoStatus;
    /**
     * Course that owns the chapter; set by bind and read for the purchase flag, class lock, class
     * id and price id.
     */
    ClassMapBean.MapVideoDetail videoDetail;
    /**
     * Chapter shown by this row; set by bind and read by every display and open method, so bind
     * must come first.
     */
    ClassMapBean.MapVideoDetail.ChapterBean chapter;

    private PlayParamsListener callback;

    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    /**
     * Left drawable for the title, rebuilt on each applyStatus call and attached by it at the end.
     */
    private Drawable statusDrawable;

    /**
     * The listener may be null; onClick then does nothing.
     */
    BaseMapViewHolder(View itemView, PlayParamsListener callback) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.callback = callback;
        ButterKnife.bind(itemView);
    }

    // 已购买且章节或课程带锁时视为锁定
    static boolean isVipLocked(boolean isVip, boolean chapterHasLock, boolean classHasLock) {
        return isVip && (classHasLock || chapterHasLock);
    }

    /**
     * Sets the neutral "not yet tested" look; a locked row keeps the same drawable and icon but
     * uses the lighter grey text colour.
     */
    private void applyUnclickStyle(TextView tvVideoTitle) {
        statusDrawable = context.getResources().getDrawable(R.drawable.ic_map_test_unclick);
        tvVideoTitle.setTextColor(context.getResources().getColor(R.color.textColorGray));
        ivVideoStatus.setImageResource(R.drawable.ic_map_good);

        if (isLocked()) {
            statusDrawable = context.getResources().getDrawable(R.drawable.ic_map_test_unclick);
            tvVideoTitle.setTextColor(context.getResources().getColor(R.color.TextColorLightGray));
            ivVideoStatus.setImageResource(R.drawable.ic_map_good);
        }
    }

    /**
     * Chooses the style from the score: 60 or more passes, 0 to 59 fails (shown as unclickable if
     * locked), and a negative score falls back to the neutral look. For example, 75 gives the pass
     * icon and 42 gives the red fail colour.
     */
    private void applyTestScoreStyle(TextView tvVideoTitle) {
        if (chapter.getTestScore() >= 60) {
            statusDrawable = context.getResources().getDrawable(R.drawable.ic_map_test_pass);
            tvVideoTitle.setTextColor(context.getResources().getColor(R.color.textColorGray));
            ivVideoStatus.setImageResource(R.drawable.ic_map_pass);
        } else if (chapter.getTestScore() < 60 && chapter.getTestScore() >= 0) {
            statusDrawable = context.getResources().getDrawable(R.drawable.ic_map_test_no_pass);
            tvVideoTitle.setTextColor(context.getResources().getColor(R.color.textColorMapRed));
            ivVideoStatus.setImageResource(R.drawable.ic_map_not_pass);

            if (isLocked()) {
                statusDrawable = context.getResources().getDrawable(R.drawable.ic_map_test_unclick);
                tvVideoTitle.setTextColor(context.getResources().getColor(R.color.TextColorLightGray));
                ivVideoStatus.setImageResource(R.drawable.ic_map_good);
            }
        } else {
            applyUnclickStyle(tvVideoTitle);
        }
    }

    /**
     * A resumable chapter gets the continue badge; otherwise resource 0 clears the image.
     */
    private void updateResumeIcon() {
        if (chapter.isChapterResume()) {
            ivAudition.setImageResource(R.drawable.ic_map_class_continue);
        } else {
            ivAudition.setImageResource(0);
        }
    }


    @Override
    public void refresh() {

    }

    /**
     * Every branch below goes through applyUnclickStyle or applyTestScoreStyle, and each path in
     * those assigns statusDrawable, so it is non-null by the setBounds call. Logged-out users
     * always get the neutral look. A chapter with no test id is scored only once its extract-mode
     * result exists and was submitted.
     */
    void applyStatus(TextView tvVideoTitle) {
        statusDrawable = null;
        if (UserInfoManager.getInstance().isLoggedIn()) {
            if (TextUtils.isEmpty(chapter.getTestId())) {
                applyUnclickStyle(tvVideoTitle);
                ExtractModeInfo extractModeInfo = chapter.getExtractModeInfo();
                if (extractModeInfo != null && extractModeInfo.isHasSubmit()) {
                    applyTestScoreStyle(tvVideoTitle);
                }

            } else {
                applyTestScoreStyle(tvVideoTitle);
            }
        } else {
            applyUnclickStyle(tvVideoTitle);
        }
        // Compound drawables must have bounds set before setCompoundDrawables, so the drawable's
        // own minimum size is used.
        statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
        tvVideoTitle.setCompoundDrawables(statusDrawable, null, null, null);
    }


    public void bind(ClassMapBean.MapVideoDetail.ChapterBean chapter, ClassMapBean.MapVideoDetail videoDetail) {
        this.chapter = chapter;
        this.videoDetail = videoDetail;
    }

    /**
     * With no course data a toast is shown and nothing opens. A purchased course opens the video
     * player at this chapter; otherwise the buy guide for the course's price id opens.
     */
    void openCourse() {
        if (videoDetail == null) {
            ToastHelper.showToastLength("课程正在更新中...", true);
            return;
        }
        if (videoDetail.isVip()) {

            VideoCourseActivity.start(itemView.getContext(), videoDetail.getParentPriceId(), null, String.valueOf(chapter.getCharpterId()), String.valueOf(videoDetail.getParentId()));

        } else {
            CourseShopGuideActivity.startBuy(itemView.getContext(), videoDetail.getParentPriceId());

        }
    }


    /**
     * Needs both videoDetail and chapter bound; either being null throws here.
     */
    boolean isLocked() {

        return isVipLocked(videoDetail.isVip(), chapter.checkChapterHasLock(), videoDetail.checkClassHasLock());
    }

    /**
     * 试题练习
     */
    void openChapterTest() {
        // The point is filled by findPageSet on the background thread and read later on the main
        // thread when the paper screen starts.
        final String corrChapterId = chapter.getCorrChapterId();
        final Point point = new Point();
        // An empty related-chapter id opens nothing. Any other value must be a decimal integer,
        // because parseInt throws otherwise.
        if (!TextUtils.isEmpty(corrChapterId)) {
            // Ids above 900 take the paper path, which parses page-set data off the main thread.
            // Smaller ids open the topic screen directly in practice mode.
            if (Integer.parseInt(corrChapterId) > 900) {
                Observable.create(new Observable.OnSubscribe<PageSet>() {
                    @Override
                    public void call(Subscriber<? super PageSet> subscriber) {
                        subscriber.onNext(XmlResourceParser.getInstance(context).findPageSet(Integer.parseInt(corrChapterId), point));
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<PageSet>() {
                            @Override
                            public void call(PageSet pageSet) {
                                PapersActivity.start(context, pageSet, point);
                            }
                        });

            } else {
                HasChapterTopicDoorBell doorBell = new HasChapterTopicDoorBell(Integer.parseInt(corrChapterId)
                        , chapter.getCharpterName()
                        , null
                        , PageSet.CourseMap
                        , TopicMode.Practice
                );

                // The cast needs the holder's context to be an Activity.
                Topic3Activity.start((Activity) context, doorBell);

                ActivityUtils.pushRightTransition((Activity) context);
            }
        }
    }

    /**
     * The door bell is built up front so that the restart button and the no-result path launch the
     * same test.
     */
    void startExtractMode() {
        final ExtractModeDoorBell doorBell = new ExtractModeDoorBell(
                chapter.getTestId(),
                "" + chapter.getCorrChapterId(),
                chapter.getCharpterName(),
                videoDetail.getClassId(),
                null);


        ExtractModeInfo extractModeInfo = chapter.getExtractModeInfo();
        // Once a result has been submitted, the user picks one of three buttons: restart, cancel,
        // or review the last attempt.
        if (extractModeInfo != null && extractModeInfo.isHasSubmit()) {

            DialogHelper.createThreeButtonDialog((Activity) context, "提示", "发现你已经完成了测试", "重新开始", "取消", "查看上次",
                    new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the stored result means the next applyStatus treats the
                            // chapter as untested until a new submission arrives.
                            chapter.setExtractModeInfo(null);
                            doorBell.setReStart(true);

                            Topic3Activity.launchBell((Activity) context, doorBell);

                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            String testId;
                            // When the chapter has no test id of its own, review falls back to the
                            // test id saved in the submitted extract-mode result.
                            if (TextUtils.isEmpty(chapter.getTestId())) {
                                testId = chapter.getExtractModeInfo().getModeInfo().getTest().getTestId();
                            } else {
                                testId = chapter.getTestId();
                            }
                            ExtractModeReviewDoorBell doorBell = new ExtractModeReviewDoorBell(testId,
                                    "" + chapter.getCharpterId(),
                                    chapter.getCharpterName(),
                                    videoDetail.getClassId(),
                                    null);
                            Topic3Activity.start((Activity) context, doorBell);
                        }
                    });
        } else {
            Topic3Activity.launchBell((Activity) context, doorBell);
        }


    }

    /**
     * Puts the row back to its not-started look: 0%, no badge, grey bubble, empty bar and the
     * not-joined icon.
     */
    void resetProgress() {
        tvProgress.setText("0%");
        ivAudition.setImageResource(0);
        tvProgress.setBackgroundResource(R.drawable.bg_map_gray);
        progressVideo.setSecondaryProgress(0);
        ivVideoStatus.setImageResource(R.drawable.ic_map_not_join);
        tvVideoTitle.setTextColor(context.getResources().getColor(R.color.textColorGray));
    }

    /**
     * The rate is read as a percentage. The bubble is coloured at once, but the bar fill and the
     * bubble position are set 20 ms later inside a posted runnable.
     */
    public void showVideoProgress() {
        final int rate = chapter.queryVideoInfoRate();
        if (rate > 0) {
            tvProgress.setBackgroundResource(R.drawable.bg_map_progress);
            tvProgress.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvProgress.setBackgroundResource(R.drawable.bg_map_gray);
            tvProgress.setTextColor(context.getResources().getColor(R.color.gray));
        }

        tvProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressVideo.setSecondaryProgress(rate);

                progressVideo.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY);
                // Slides the bubble along the bar in proportion to the rate, so a 400 px bar at
                // 25% puts it at x = 100.
                int width = progressVideo.getWidth() * rate / 100;
                tvProgress.setX(width);

                tvProgress.setText(rate + "%");
            }
        }, 20);

    }


    /**
     * Marks a finished chapter: the resume badge follows the chapter flag, with the done icon and
     * black title.
     */
    void showCompleted() {
        updateResumeIcon();
        ivVideoStatus.setImageResource(R.drawable.ic_map_good);
        tvVideoTitle.setTextColor(context.getResources().getColor(R.color.TextColorBlack));
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The label is the chapter name when the chapter is locked, else the course's parent
            // name when the class is locked, else empty.
            String className = "";
            if (chapter.checkChapterHasLock()) {
                className = chapter.getCharpterName();
            } else if (videoDetail.checkClassHasLock()) {
                className = videoDetail.getParentName();
            }
            callback.onPlayParamsChanged(getAdapterPosition(), chapter.getCorrChapterId(), chapter.checkChapterHasLock(), chapter.checkChapterHasLock(),
                    videoDetail.getClassId(), className);
        }
    }
}
