/*
 * Defers inflating a subclass's layout until the fragment has a view and has been marked visible
 * to the user through setUserVisibleHint. The view is a full-size FrameLayout holding a
 * ViewStubCompat for getStubLayoutId. inflateStub runs at most once; it hands the inflated view to
 * bindInflatedView and then calls onStubInflated. Either onCreateView or setUserVisibleHint can
 * trigger it, whichever finds both conditions true. rootView is kept after onDestroyView, so a
 * recreated view returns the same root without inflating again.
 */
package com.tellenix.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellenix.ui.fragment.base.BaseFragment;

/**
 * 延迟懒加载ViewStub的FragmentCompat
 */
public abstract class LazyStubFragment extends BaseFragment {
    private ViewStubCompat viewStub;
    private View rootView;
    /**
     * True from onCreateView until onDestroyView. Visibility hints outside that span are only
     * recorded.
     */
    private boolean isViewCreated = false;
    private boolean isUserVisible = false;
    /**
     * Set before inflating, so the stub is inflated at most once for the fragment's lifetime.
     */
    private boolean isInflated = false;


    /**
     * Receives the view produced by the stub, once, before onStubInflated is called.
     */
    protected abstract void bindInflatedView(View inflated);

    protected abstract int getStubLayoutId();

    public void onStubInflated() {

    }

    protected void onViewReady() {

    }

    @SuppressLint("RestrictedApi")
    private void inflateStub() {
        if (!isInflated) {
            isInflated = true;
            bindInflatedView(viewStub.inflate());
            onStubInflated();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The kept root already holds the stub or its inflated content, so it is returned
        // unchanged.
        if (this.rootView != null) {
            isViewCreated = true;
            return rootView;
        } else {
            isViewCreated = true;
            // The root is a full-size FrameLayout holding only the stub, so it stays empty until
            // inflateStub runs.
            this.rootView = createStubContainer();
            // Covers a visibility hint that arrived before the view existed.
            if (isUserVisible) {
                inflateStub();
            }
            return this.rootView;
        }
    }

    @SuppressLint("RestrictedApi")
    private View createStubContainer() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        viewStub = new ViewStubCompat(getContext(), null);
        viewStub.setLayoutResource(getStubLayoutId());
        frameLayout.addView(viewStub, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a later hint does not try to inflate while there is no view.
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    /**
     * 可见且视图已创建时才加载ViewStub
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // Both conditions are needed: the stub must exist and the page must be visible.
        if (isUserVisible && isViewCreated) {
            inflateStub();
        }
    }

}
