package com.tellenix.ui.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementation of {@link FragmentPagerAdapter} that
 * uses a {@link Fragment} to manage each page. Pages are hidden instead of
 * destroyed, and visibility is reported through setMenuVisibility()/setUserVisibleHint().
 * <p/>
 * All pending fragment operations are committed at once in finishUpdate.
 */
public abstract class LazyFragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = "LazyFragmentPagerAdapter";
    private static final boolean DEBUG = true;

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;
    private Fragment currentFragment = null;

    public LazyFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Return a unique identifier for the item at the given position.
     * <p/>
     * <p>The default implementation returns the given position.
     * Subclasses should override this method if the positions of items can change.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    @Override
    public long getItemId(int position) {
        // The id forms part of the fragment tag. An override must keep ids unique per item,
        // because findFragmentByTag hands back whatever fragment holds that tag.
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragment tags include the container id, so a pager without an id cannot host these
        // pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One transaction gathers all add, show and hide calls of an update pass, and finishUpdate
        // commits it.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        final String name = makeFragmentTag(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);

        // A fragment already added is shown again, not recreated, because destroyItem only hides
        // it.
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
        }

        // New or reshown pages start hidden from menu and user. setPrimaryItem turns both on for
        // the current page only.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // The fragment is hidden, not removed, so it and its state stay in the FragmentManager.
        transaction.hide((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitNow applies the queued operations before this returns. Allowing state loss
            // keeps an update after onSaveInstanceState from throwing.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState does nothing.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }


    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public abstract Fragment getItem(int position);



    private static String makeFragmentTag(int viewId, long id) {
        // Uses the same tag format as FragmentPagerAdapter, so fragments created under the same
        // container id and item id are found again.
        return "android:switcher:" + viewId + ":" + id;
    }

}
