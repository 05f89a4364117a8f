/*
 * Shows the power-up stages in a ViewPager inside a status container. onCreatePresenter builds
 * DaggerPowerUpComponent with this fragment as the view and returns the injected presenter.
 * onCreateView inflates and binds the views with ButterKnife, and onViewCreated wires navigation,
 * error reload and touch forwarding. The presenter calls back through showStages and
 * setViewStatus, and the bound views are released in onDestroyView.
 */
package com.tellenix.xingtiku_topic.pwerup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseViewFragment;
import com.tellenix.xingtiku_topic.R;
import com.tellenix.xingtiku_topic.R2;

import javax.inject.Inject;

public class PowerUpFragment extends BaseViewFragment implements PowerUpContract.View2 {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.change_face)
    ChangingFaces2 mChangeFace;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.view_pager_container)
    LinearLayout mViewPagerContainer;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Set only by the inject() call in onCreatePresenter; the reload listener depends on it.
     */
    @Inject
    PowerUpContract.AbsPowerUpPresenter presenter;

    @Override
    public void showStages() {
        // Each call installs a new adapter, replacing any pages already shown.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // A fixed three pages, each a new PowerUpStageView.
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as its key.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final PowerUpStageView powerUpStageView = new PowerUpStageView(container.getContext());
                // The page is attached to the pager here and returned as its own key for
                // isViewFromObject and destroyItem.
                container.addView(powerUpStageView);
                //绑定数据
                powerUpStageView.bindStageInfo();
                return powerUpStageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
                if (obj instanceof View) {
                    container.removeView((View) obj);
                }
            }
        });
    }

    @Override
    public void setViewStatus(@NonNull ViewStatus viewStatus) {
        mChangeFace.setViewStatus(viewStatus);
    }

    @Override
    protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent component) {
        // The module receives this fragment as the View2, so the presenter built here talks back
        // to this instance.
        DaggerPowerUpComponent.builder()
                .appComponent(component)
                .module(new PowerUpBindings.PowerUpModule(this))
                .build()
                .inject(this);
        // Returns the field that inject() just set.
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.topic_powerup_fragment, container, false);
        // Binding must happen here, before onViewCreated uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the view references, so the fragment does not keep the
        // destroyed views.
        unbinder.unbind();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar's navigation icon acts like the back button of the hosting activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });

        mChangeFace.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                // Retrying from the error state asks the presenter to load the stages again.
                presenter.loadStages();
            }
        });

        // 把容器收到的触摸事件转发给viewPager
        mViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns what the pager reports, so the container consumes the events the pager
                // handled.
                return viewPager.dispatchTouchEvent(event);
            }
        });

        // With three pages, no page is ever more than 2 away from the current one. A limit of 100
        // therefore keeps every page alive, and the pager never destroys and re-creates stage
        // views while swiping.
        viewPager.setOffscreenPageLimit(100);
    }
}
