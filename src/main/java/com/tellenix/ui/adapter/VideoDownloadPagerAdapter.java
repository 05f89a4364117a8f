/*
 * Two-tab pager for downloaded and downloading videos: the tabs list pairs a title string resource
 * with a fragment, putting the downloaded tab at position 0 and the downloading tab at position 1.
 * Titles are resolved through the activity's getString.
 */
package com.tellenix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;

import com.tellenix.ui.activity.VideoDownloadActivity;
import com.tellenix.ui.fragment.VideoDownloadedFragment;
import com.tellenix.ui.fragment.VideoDownloadingFragment;
import com.xinghengedu.escode.R;

import java.util.Arrays;
import java.util.List;

public class VideoDownloadPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both fragments are created when the adapter is built; FragmentPagerAdapter calls getItem
     * only when the fragment manager does not already hold a fragment for that position.
     */
    List<Pair<Integer, Fragment>> tabs = Arrays.asList(
            new Pair<Integer, Fragment>(R.string.downlowned, VideoDownloadedFragment.newInstance()),
            new Pair<Integer, Fragment>(R.string.downloading, VideoDownloadingFragment.newInstance()));


    private VideoDownloadActivity activity;

    public VideoDownloadPagerAdapter(VideoDownloadActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).second;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(tabs.get(position).first);
    }
}
