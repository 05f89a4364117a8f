/*
 * Builds a tab strip of three custom tabs that drives a ViewPager of course upgrade pages.
 * onCreateView inflates the layout, binds the tab strip and the pager with ButterKnife and only
 * then builds the tabs, because setupTabs needs both bound views. onDestroyView releases the
 * binding. Each tab is inflated from its own layout with a hint image, dividers sit between the
 * tabs, and selecting a tab moves the pager to the page at the same position.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellenix.ui.fragment.base.BaseFragment;
import com.xinghengedu.escode.R;

import java.util.Random;

public class VideoUpgradeFragment extends BaseFragment {
    private String className = getClass().getSimpleName();

    @BindView(R.id.rb_can_upgrade)
    TabLayout classUpgradeTabs;

    @BindView(R.id.viewpager_class_upgrade)
    ViewPager classUpgradeViewPager;

    private Unbinder unbinder;

    /**
     * The bundle is empty, but it is set so the fragment always has an arguments object.
     */
    public static VideoUpgradeFragment newInstance() {
        Bundle arguments = new Bundle();
        VideoUpgradeFragment fragment = new VideoUpgradeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private class ClassUpgradePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return false;
        }
    }

    private void setupTabs() {
        classUpgradeTabs.setSmoothScrollingEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = classUpgradeTabs.newTab();
            // Inflated with a null parent, so the view's layout params come from the tab it is set
            // on, not from the layout file's root.
            View rootView = inflater.inflate(R.layout.tab_class_upgrade, null);
            tab.setCustomView(rootView);
            TextView tabText = rootView.findViewById(R.id.tab);
            ImageView hint = rootView.findViewById(R.id.hint);
            hint.setVisibility(new Random().nextBoolean() ? View.VISIBLE : View.GONE);
            classUpgradeTabs.addTab(tab);
        }
        // The first child of a TabLayout is the strip that holds the tab views, so dividers set on
        // it are drawn between the tabs.
        LinearLayout linearLayout = (LinearLayout) classUpgradeTabs.getChildAt(0);
        // Dividers appear only between tabs, not at the ends.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tab_segment));
        // Syncs only from tabs to pager: the listener sets the pager's current item to the
        // selected tab's position.
        classUpgradeTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(classUpgradeViewPager));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View upgradeView = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.fragment_classupgrade, container, false);
        // Binding must come before setupTabs, which reads classUpgradeTabs and
        // classUpgradeViewPager.
        unbinder = ButterKnife.bind(this, upgradeView);
        setupTabs();
        return upgradeView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed, since the fragment can outlive its
        // view.
        unbinder.unbind();
    }
}
