/*
 * Keeps a list of TabEntity items and shows one of their fragments at a time inside a container
 * view, hiding the others that are visible. setFragment is the single switching path: navigate
 * resolves a path to an index for it, setNewData swaps the list and reselects, and a bound
 * CommonTabLayout calls it on tap. Tab-change listeners run after each switch and data-change
 * listeners after each list swap, which is how setupWithTabLayout keeps the tab strip in step. The
 * constructor selects index 0 at once, so an empty list makes construction throw.
 */
package com.tellenix.shell_basic;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class TabFragmentChangeManager {
    private final FragmentManager mFragmentManager;
    private final int mContainerViewId;
    private final List<TabEntity> tabEntities = Collections.synchronizedList(new ArrayList<TabEntity>());
    /**
     * Holds -1 until the first setFragment; getCurrentTab would throw while it does.
     */
    private int mCurrentTab = -1;

    private final List<OnDataChangeListener> onDataChangeListeners = Collections.synchronizedList(new ArrayList<OnDataChangeListener>());
    private final List<OnTabChangeListener> onTabChangeListeners = Collections.synchronizedList(new ArrayList<OnTabChangeListener>());



    public TabFragmentChangeManager(@NonNull FragmentManager fragmentManager, @IdRes int containerViewId, @NonNull List<TabEntity> listTabEntity) {
        Validate.notNull(fragmentManager);
        // A null list or a null element throws; the entries are copied into tabEntities, so later
        // changes to the caller's list have no effect.
        Validate.noNullElements(listTabEntity);

        mFragmentManager = fragmentManager;
        mContainerViewId = containerViewId;

        tabEntities.addAll(listTabEntity);
        setFragment(0);
    }

    public TabEntity getCurrentTab() {
        return tabEntities.get(mCurrentTab);
    }

    public int getCurrentTabIndex() {
        return mCurrentTab;
    }

    public void navigate(@NonNull final String path) {
        Validate.notNull(path);

        int index = -1;
        // The loop does not stop at a match, so when several paths match case-insensitively the
        // last one is selected; no match throws a RuntimeException naming the path.
        for (int i = 0; i < tabEntities.size(); i++) {
            if (StringUtils.equalsIgnoreCase(path, tabEntities.get(i).getPath())) {
                index = i;
            }
        }

        if (index >= 0) {
            setFragment(index);
        } else {
            throw new RuntimeException("$path not find".replace("$path", path));
        }
    }

    public void setFragment(int index) {
        // Negative indexes throw here; indexes at or past the list size throw from
        // tabEntities.get.
        if (index < 0) {
            throw new RuntimeException("index must positive");
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        final TabEntity target = tabEntities.get(index);
        final Fragment targetFragment = target.getFragment();
        // An already added fragment is only shown again, keeping its state; a new one is added
        // with its path as the tag.
        if (targetFragment.isAdded()) {
            ft.show(targetFragment);
        } else {
            ft.add(mContainerViewId, targetFragment, target.getPath());
        }

        // Hides every other fragment that reports itself visible; the target is skipped by
        // identity, not by equals.
        for (TabEntity entity : tabEntities) {
            if (entity == target) {
                continue;
            }
            Fragment fragment = entity.getFragment();
            if (fragment.isVisible()) {
                ft.hide(fragment);
            }
        }
        // Commits synchronously and even after state was saved, so mCurrentTab and the listeners
        // update only after the fragments have switched.
        ft.commitNowAllowingStateLoss();
        mCurrentTab = index;


        notifyTabChange(getCurrentTab());
    }


    public void setNewData(@NonNull List<TabEntity> data) {

        Validate.noNullElements(data);

        // Read before the list is replaced, so the previous selection can be restored by path
        // afterwards.
        final TabEntity currentTab = getCurrentTab();

        // isEqualCollection ignores order, so a reordered but otherwise equal list changes
        // nothing, not even the tab strip.
        if (!CollectionUtils.isEqualCollection(tabEntities, data)) {
            List<TabEntity> oldData = new ArrayList<>(tabEntities);
            tabEntities.clear();
            tabEntities.addAll(data);

            notifyDataChange(data);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            // Old entries missing from the new list have their fragments removed; entries present
            // in both keep their fragments.
            final HashSet<TabEntity> hashSetEntity = new HashSet<>(oldData);
            hashSetEntity.removeAll(tabEntities);

            if (CollectionUtils.isNotEmpty(oldData)) {
                for (TabEntity entity : hashSetEntity) {
                    transaction.remove(entity.getFragment());
                }
            }
            transaction.commitNowAllowingStateLoss();


            // Reselects the previous tab by path; if that path no longer exists navigate throws
            // and the first tab is shown instead.
            try {
                navigate(currentTab.getPath());
            } catch (Exception e) {
                setFragment(0);
            }

        }
    }


    /**
     * 绑定 CommonTabLayout， 同时会自动设置 data
     */
    public void setupWithTabLayout(@NonNull final CommonTabLayout commonTabLayout) {
        Validate.notNull(commonTabLayout);

        onDataChangeListeners.add(new OnDataChangeListener() {
            @Override
            public void onDataChange(List<TabEntity> data) {

                // The identity transform only rewraps the list as List<CustomTabEntity>, the
                // element type setTabData accepts.
                final List<CustomTabEntity> result = new ArrayList<>(CollectionUtils.collect(data, new Transformer<TabEntity, CustomTabEntity>() {
                    @Override
                    public CustomTabEntity transform(TabEntity input) {
                        return input;
                    }
                }));
                commonTabLayout.setTabData(result);
            }
        });


        onTabChangeListeners.add(new OnTabChangeListener() {
            @Override
            public void onPageSelected(TabEntity entity) {
                // indexOf uses TabEntity.equals, so the strip highlights the first equal entry.
                int index = tabEntities.indexOf(entity);
                commonTabLayout.setCurrentTab(index);
            }
        });


        final List<CustomTabEntity> result = new ArrayList<>(CollectionUtils.collect(tabEntities, new Transformer<TabEntity, CustomTabEntity>() {
            @Override
            public CustomTabEntity transform(TabEntity input) {
                return input;
            }
        }));

        commonTabLayout.setTabData(result);

        // Taps on the strip switch fragments; reselecting the current tab does nothing.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void notifyDataChange(List<TabEntity> tabEntities) {

        for (OnDataChangeListener listener : onDataChangeListeners) {
            listener.onDataChange(tabEntities);
        }
    }

    private void notifyTabChange(TabEntity entity) {

        for (OnTabChangeListener listener : onTabChangeListeners) {
            listener.onPageSelected(entity);
        }

    }

    public interface OnTabChangeListener {
        void onPageSelected(TabEntity currentEntity);
    }

    public interface OnDataChangeListener {
        void onDataChange(List<TabEntity> tabEntities);
    }
}
