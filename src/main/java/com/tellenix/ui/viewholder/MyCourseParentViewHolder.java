/*
 * Renders one purchased course row. setData stores the price bean, the last play info, an image
 * base URL and a divider flag. refresh loads the cover, title and divider, then shows either the
 * resume panel or the profile panel. Taps on the row or the continue label either resume the video
 * through startVideo or, for courses that use a map, open ClassMapActivity. setData must come
 * before refresh, and prices must be non-null before any tap, since onClick reads it unchecked.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.ui.activity.ClassMapActivity;
import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.util.TextStyler;
import com.tellenix.util.TimeFormatUtil;
import com.tellenix.util.ui.ActivityUtils;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.xinghengedu.escode.R;

import java.io.File;

public class MyCourseParentViewHolder extends InflatingHolder<MyCourseParentViewHolder> {
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hourcount)
    TextView mTvHourCount;
    @BindView(R.id.tv_profile)
    TextView mTvProfile;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    @BindView(R.id.rl_hasnot_record)
    RelativeLayout mRlHasnotRecord;
    @BindView(R.id.rl_has_record)
    RelativeLayout mRlHasRecord;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.tv_record_title)
    TextView mTvRecordTitle;
    @BindView(R.id.mDivider)
    View mDivider;
    /**
     * 最近播放
     */
    private VideoPlayInfoBean playInfo;
    private PricesBean prices;
    private String baseUrl;
    private boolean dividerHidden;


    /**
     * Called only when playInfo is non-null. It swaps the panels and shows the position and the
     * duration, each through TimeFormatUtil.formatHmsDuration, joined by File.separator, which is
     * "/" on Android.
     */
    private void showRecord() {
        mRlHasnotRecord.setVisibility(View.GONE);
        mRlHasRecord.setVisibility(View.VISIBLE);
        String delimiter = File.separator;
        String time = TimeFormatUtil.formatHmsDuration(playInfo.getPosition()) + delimiter
                + TimeFormatUtil.formatHmsDuration(playInfo.getDuration());
        mTvRecordTime.setText(time);
        mTvRecordTitle.setText(playInfo.getTitle());
    }

    private void showProfile() {
        mTvProfile.setText(prices.getMemo());
        mRlHasnotRecord.setVisibility(View.VISIBLE);
        mRlHasRecord.setVisibility(View.GONE);
        // The learner count is the click number with a fixed suffix; for example, 120 gives
        // "120人正在学习".
        mTvHourCount.setText(prices.getClickNum() + "人正在学习");
    }

    private void startVideo() {
        // With play info, the course resumes at the saved video, chapter and unit; otherwise only
        // the price id is passed.
        if (playInfo != null) {
            VideoCourseActivity.start(context, String.valueOf(prices.getId()), playInfo.getVideoId(), playInfo.getChapterId(), playInfo.getUnitId());
        } else {
            VideoCourseActivity.start(context, String.valueOf(prices.getId()));
        }

    }

    @Override
    public void refresh() {
        if (prices != null) {
            if (TextStyler.isNullString(baseUrl)) {
                // The fallback is written back into the field, so it stays in use until the next
                // setData call.
                baseUrl = "http://www.courses.example";
            }
            // The adpic path is appended to the base URL as is, so any separating slash has to
            // come from one of the two strings.
            String imgUrl = baseUrl + prices.getAdpic();
            Picasso.with(mIvImage.getContext()).load(imgUrl).placeholder(R.drawable.errloading_class).error(R.drawable.errloading_class)
                    .fit()
                    .into(mIvImage);
            mTvTitle.setText(prices.getName());

            mDivider.setVisibility(dividerHidden ? View.GONE : View.VISIBLE);

            // Map-based courses always show the profile panel, even when play info exists.
            if (playInfo != null && !prices.isUsemap()) {
                showRecord();
            } else {
                showProfile();
            }
        }

    }

    @OnClick({R.id.tv_continue, R.id.ll_item})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_continue:
                startVideo();
                break;
            case R.id.ll_item: {
                if (prices.isUsemap()) {
                    // The cast needs the row to sit in an Activity context; any other context type
                    // throws ClassCastException.
                    ActivityUtils.startActivity((Activity) v.getContext(), ClassMapActivity.class);
                } else {
                    startVideo();
                }
                break;
            }


        }
    }

    public MyCourseParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mycourse_parent;
    }

    /**
     * @param playInfo 视频最后一次的播放信息，可为null
     */
    public void setData(PricesBean prices, VideoPlayInfoBean playInfo, String baseUrl, boolean dividerHidden) {
        this.prices = prices;
        this.playInfo = playInfo;
        this.baseUrl = baseUrl;
        this.dividerHidden = dividerHidden;
    }
}
