/*
 * Shows a daily-training result dialog. newInstance packs the submit response, the attempted-topic
 * info, the real topic list and a used-time string into arguments. onCreate unpacks them, has the
 * topic info count against the real list and derives a whole-number correct percentage.
 * onViewCreated maps the response grading to an EsStudentLevel that picks the colors, medal and
 * scrolling strip, then fills the texts, while onStart restarts the strip's vertical scroll and
 * onDestroyView stops it. Closing through the close button or the wrong-topics button runs
 * dismiss, which also notifies an optional listener.
 */
package com.tellenix.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellenix.bean.SubmitDailyTrainResponse;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.global.AppProductManager;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.ui.activity.TopicWrongSetActivity;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class DailyTrainScoreDialogFragment extends DialogFragment {
    /**
     * Fragment tag used by showIn when the dialog is added to the fragment manager.
     */
    public static final  String                   TAG                 = "DailyTrainScoreDialogFragment";
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so a key must change in both
     * places together.
     */
    private static final String                   DATA_USED_TIME      = "DATA1";
    private static final String                   DATA_PUSH_TOPIC     = "DATA2";
    private static final String                   DATA_REAL_TOPIC     = "DATA3";
    private static final String                   DATA_DO_TOPIC       = "DATA4";
    private static final String                   DATA_DAILY_TRAINING = "DATA7";
    /**
     * Whole-number percentage set in onCreate; integer division rounds down.
     */
    private              int                      correctPercent;
    /**
     * Receives the dialog after dismiss() runs; other ways of closing the dialog do not reach it.
     */
    private              DialogInterface.OnDismissListener dismissListener;
    private              SubmitDailyTrainResponse response;

    @BindView(R.id.tv_score) TextView      tvScore;
    @BindView(R.id.tv_right_count) TextView      tvRightCount;
    @BindView(R.id.tv_right_percent) TextView      tvRightPercent;
    @BindView(R.id.tv_used_time) TextView      tvUsedTime;
    @BindView(R.id.ll_top) LinearLayout  llTop;
    @BindView(R.id.tv_result_desc) TextView      tvResultDesc;
    @BindView(R.id.tv_share) TextView      tvShare;
    @BindView(R.id.tv_look_wrongs) TextView      tvLookWrongs;
    @BindView(R.id.ll_bottom) LinearLayout  llBottom;
    @BindView(R.id.ib_close) ImageView     ibClose;
    @BindView(R.id.iv_medal) ImageView     ivMedal;
    @BindView(R.id.ll_animator) LinearLayout  llAnim;
    @BindView(R.id.iv_animator1) ImageView     ivAnimator1;
    @BindView(R.id.iv_animator2) ImageView     ivAnimator2;
    /**
     * Always the animator currently running: the first pass is replaced by the looping one in
     * onAnimationEnd, so onStart and onDestroyView cancel whichever is live.
     */
    private ValueAnimator       animator;
    /**
     * onViewCreated overwrites this with the level derived from the response grading, so a value
     * passed to setStudentLevel earlier is replaced once the view exists.
     */
    private EsStudentLevel studentLevel;
    private String                usedTime;
    private DoTopicInfo           topicInfo;

    /**
     * Everything goes into the arguments Bundle so the dialog can be rebuilt with the same data
     * after recreation; the response must be Parcelable and the other objects Serializable.
     */
    public static DailyTrainScoreDialogFragment newInstance(SubmitDailyTrainResponse response, DoTopicInfo topicInfo, BaseTopicDoorBell pushTopic, ArrayList<TopicEntity> realTopic, String usedTime) {

        final DailyTrainScoreDialogFragment myFragment = new DailyTrainScoreDialogFragment();

        Bundle args = new Bundle();
        args.putString(DATA_USED_TIME, usedTime);
        args.putSerializable(DATA_PUSH_TOPIC, pushTopic);
        args.putSerializable(DATA_REAL_TOPIC, realTopic);
        args.putSerializable(DATA_DO_TOPIC, topicInfo);
        args.putParcelable(DATA_DAILY_TRAINING,response);

        myFragment.setArguments(args);
        return myFragment;

    }

    /**
     * Scrolls llAnim downward once, then hands over to an endless loop. At density 1, heightGap1 =
     * 205 and heightGap2 = 107, so the first pass runs from -410 to -98.
     */
    private void startAnimation() {

        int      heightGap1 = ActivityUtils.dp2px(getActivity(), 205.0f);
        int      heightGap2 = ActivityUtils.dp2px(getActivity(), 107.0f);
        int      fromY      = -2 * heightGap1;
        int      toY        = fromY + heightGap1 + heightGap2;
        animator = ValueAnimator.ofInt(fromY, toY);
        animator.setDuration(3500);
        // Update listeners belong to one animator instance, so every new animator needs
        // configureAnimator again.
        configureAnimator();

        // after the first pass, loop the background endlessly
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // With 205 and 107 this gives -(205 + 98) = -303 to -98. The loop ends where the
                // first pass ended and each restart jumps back by exactly heightGap1; the ends
                // coincide only while heightGap2 is less than heightGap1.
                int fromY = -(heightGap1 + Math.abs(heightGap2 - heightGap1));
                int toY   = fromY + heightGap1;
                animator = ValueAnimator.ofInt(fromY, toY);
                configureAnimator();
                animator.setDuration(3000);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            }
        });
        animator.start();

    }

    /**
     * Linear interpolation keeps the scroll speed constant. The update listener moves llAnim to
     * the animated value.
     */
    private void configureAnimator() {
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // llAnim is nulled by unbind in onDestroyView, so an update arriving after that is
                // skipped.
                if (llAnim != null) {
                    llAnim.setY((Integer) animation.getAnimatedValue());
                }
            }
        });
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void showIn(@NonNull AppCompatActivity contextWrapper) {
        FragmentManager fragmentManager = contextWrapper.getSupportFragmentManager();
        show(fragmentManager, TAG);
    }

    public void setStudentLevel(EsStudentLevel studentLevel) {
        this.studentLevel = studentLevel;
    }

    /**
     * The listener is called after super.dismiss(), with the same dialog object from getDialog().
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null)
            dismissListener.onDismiss(getDialog());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only filled by newInstance, so creating the fragment any other way
        // fails here.
        response=  getArguments().getParcelable(DATA_DAILY_TRAINING);
        topicInfo = (DoTopicInfo) getArguments().getSerializable(DATA_DO_TOPIC);

        // Must run before the counts are read on the next lines, because the correct and total
        // counts come from this calculation.
        topicInfo.calcTopicCountInfo((ArrayList<TopicEntity>) getArguments().getSerializable(DATA_REAL_TOPIC));
        usedTime = getArguments().getString(DATA_USED_TIME);
        // For example, 7 correct of 9 gives 700 / 9 = 77. With zero topics the result is 0, which
        // avoids dividing by zero.
        correctPercent = topicInfo.getTopicCount() == 0 ? 0 : topicInfo.getCorrectCount() * 100 / topicInfo.getTopicCount();
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back press and outside touches do not close the dialog, so only the close and
        // wrong-topics buttons end it.
        setCancelable(false);
        // A window feature must be requested before content is added, which is why this happens
        // before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the layout's own backgrounds and shape show.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.daily_train_score_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before cancel, because cancel fires onAnimationEnd, which would
        // otherwise start the infinite loop again on a dead view.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }

        // Nulls the bound views and detaches the click listeners; calling it twice throws.
        unbinder.unbind();
    }

    @OnClick(R.id.ib_close)
    public void onIbCloseClicked() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, any running animator is stopped without triggering its
        // end listener, and the scroll starts again from the first pass.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        startAnimation();
    }

    @OnClick(R.id.tv_look_wrongs)
    public void onTvLookWrongsClicked() {
        // Opens the wrong-topic list, then dismisses, which also notifies the dismiss listener.
        TopicWrongSetActivity.start(getContext());
        dismiss();
    }

    @OnClick(R.id.tv_share)
    public void onTvShareClicked() {
        // A non-empty share URL keeps its existing query and gains testId (the zone id) and
        // productType. An empty or null URL is passed on unchanged.
        String shareUrl = response.getShareUrl();

        if(!TextUtils.isEmpty(shareUrl)){
            Uri uri = Uri.parse(shareUrl);
            uri = uri.buildUpon()
                    .appendQueryParameter("testId", topicInfo.getZoneId())
                    .appendQueryParameter("productType", AppProductManager.getCurrentProduct().getProductType())
                    .build();
            shareUrl = uri.toString();
        }
        ShareManager.getInstance(requireContext())
                .share(requireActivity(), "dailyTrain", response.getShareTitle(), response.getShareDes(),
                        shareUrl, new ShareManager.ShareImageData(response.getShareImg()),null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A grading outside 0..5 falls back to XIAO_BAI through convert.
        studentLevel = EsStudentLevel.convert(response.getGrading());
        // The background is tinted only when it is a GradientDrawable; any other background keeps
        // its layout color.
        Drawable drawable = llTop.getBackground();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) llTop.getBackground();
            gradientDrawable.setColor(this.studentLevel.getBgColor());
        }

        // Both strip images use the same level drawable, stacked inside llAnim that startAnimation
        // scrolls.
        ivAnimator1.setImageResource(this.studentLevel.getAnimBgId());
        ivAnimator2.setImageResource(this.studentLevel.getAnimBgId());
        ivMedal.setImageResource(studentLevel.getImgId());
        // The int cast drops any fraction, so 87.9 shows as 87.
        tvScore.setText(String.valueOf((int) response.getDf()));
        // The count is turned into a String first so that MessageFormat does not apply locale
        // number grouping, such as 1,234.
        tvRightCount.setText(MessageFormat.format("答对{0}题", String.valueOf(topicInfo.getCorrectCount())));
        tvRightPercent.setText(MessageFormat.format("正确率{0}%", String.valueOf(correctPercent)));
        tvUsedTime.setText(MessageFormat.format("耗时 {0}", usedTime));

        // The describe and button texts replace the layout text only when non-empty; otherwise the
        // layout defaults stay.
        if (!TextUtils.isEmpty(response.getDescribe())) {
            tvResultDesc.setText(response.getDescribe());
        }

        if (!TextUtils.isEmpty(response.getButtonTxt())) {
            tvShare.setText(response.getButtonTxt());
        }
    }

    @Keep
    public enum EsStudentLevel {
        XIAO_BAI(0, "小白", 0xFF0098E7, R.drawable.img_daily_train_xiaobai,R.drawable.img_daily_train_anim_xiaobai),
        SHU_TONG(1, "书童", 0xFF1171D3, R.drawable.img_daily_train_shutong,R.drawable.img_daily_train_anim_shutong),
        XIU_CAI(2, "秀才", 0xFFAD31D1, R.drawable.img_daily_train_xiucai,R.drawable.img_daily_train_anim_xiucai),
        JU_REN(3, "举人", 0xFF6341D7, R.drawable.img_daily_train_juren,R.drawable.img_daily_train_anim_juren),
        JING_SHI(4, "进士", 0xFFE33F62, R.drawable.img_daily_train_jingshi,R.drawable.img_daily_train_anim_jinshi),
        ZHUANG_YUAN(5, "状元", 0xFFD82424, R.drawable.img_daily_train_zhuangyuan,R.drawable.img_daily_train_anim_zhuangyuan);

        private int id;
        private String name;
        private int bgColor;
        private int imgId;
        private int animBgId;

        EsStudentLevel(int id, String name, int bgColor, int imgId, int animBgId) {
            this.id = id;
            this.name = name;
            this.bgColor = bgColor;
            this.imgId = imgId;
            this.animBgId = animBgId;
        }

        public int getAnimBgId() {
            return animBgId;
        }

        public int getImgId() {
            return imgId;
        }

        public int getBgColor() {
            return bgColor;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear scan over the six values; an unmatched id returns XIAO_BAI rather than null.
         */
        public static EsStudentLevel convert(int id) {
            for (EsStudentLevel level : values()
                    ) {
                if (level.getId() == id) {
                    return level;
                }
            }
            return XIAO_BAI;
        }
    }
}
