/*
 * Shows the downloaded course videos in a tabbed pager, together with the free space left for
 * downloads. onCreate inflates and binds the views, wires the toolbar back button, the pager
 * adapter and the tabs, then registers with EventBus; onDestroy unregisters. Download status
 * events arrive on the main thread, and a cancelled or finished download refreshes the free-space
 * text. selectPage lets any caller that holds this screen as a DownloadPageSelector switch tabs.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.VideoDownloadPagerAdapter;
import com.tellenix.ui.contract.DownloadPageSelector;
import com.tellenix.video.download.VideoDownloadManager;
import com.tellenix.video.model.VideoDownloadInfo;
import com.xinghengedu.escode.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/course/downloaded", name = "课程下载")
public class VideoDownloadActivity extends TrackedActivity implements DownloadPageSelector {
    public static final String TAG = "VideoDownloadActivity";
    @BindView(R.id.toolbar)
    Toolbar mToobar;
    @BindView(2131493738)
    TabLayout mTablayout;
    @BindView(R.id.viewpager_download)
    ViewPager mViewpagerDownload;
    @BindView(R.id.tv_free_space)
    TextView mTvFreeSpace;
    @BindView(R.id.rl_free_space)
    RelativeLayout mRlFreeSpace;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoDownloadActivity.class));
    }

    private void setupViews() {
        setSupportActionBar(mToobar);
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewpagerDownload.setAdapter(new VideoDownloadPagerAdapter(this, getSupportFragmentManager()));
        mTablayout.setupWithViewPager(mViewpagerDownload);
        // Keeps up to two pages on each side of the current one alive, instead of the default of
        // one.
        mViewpagerDownload.setOffscreenPageLimit(2);
        updateFreeSpace();
    }

    /**
     * Formats the byte count as a readable size string and appends it to the freeSpace string
     * resource. It runs at setup and again after each terminal download event.
     */
    public void updateFreeSpace() {
        long freeSpace = VideoDownloadManager.getInstance().getSdCardFreeSpace4VideoDownload();
        String freeSpaceStr = Formatter.formatFileSize(mTvFreeSpace.getContext(), freeSpace);
        mTvFreeSpace.setText(getString(R.string.freeSpace) + freeSpaceStr);
    }

    @Override
    public void selectPage(int index, boolean animationEnabled) {
        // Guarded for calls that arrive before ButterKnife has bound the pager.
        if (mViewpagerDownload != null) {
            mViewpagerDownload.setCurrentItem(index, animationEnabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);
        ButterKnife.bind(this);
        setupViews();
        // Registered after setupViews, so every event handler finds the text view already bound.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadInfo(VideoDownloadInfo downloadInfo) {
        // Only the Canceled and Finished statuses refresh the free-space text; every other status
        // is ignored.
        if (downloadInfo.getDownloadStatus() == DownloadStatus.Canceled
                | downloadInfo.getDownloadStatus() == DownloadStatus.Finished) {
            updateFreeSpace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
