/*
 * Shows the book order list screen: a toolbar whose navigation button finishes the activity, and a
 * StuffOrderFragment placed in frame_layout. start launches it from any Activity with an explicit
 * intent and no extras.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.fragment.StuffOrderFragment;
import com.xinghengedu.escode.R;

/**
 * 图书订单列表页面。
 */
@Route(name = "图书订单", path = "/shop/book_order")
public class OrderListActivity extends TrackedActivity {
    @BindView(2131493779)
    Toolbar mToobar;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    public static void start(Activity context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Views are bound before initView, which uses the toolbar.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The toolbar's navigation button finishes the activity directly instead of going through
        // onBackPressed.
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // StuffOrderFragment is placed in frame_layout under the tag "StuffOrderFragment". After
        // recreation the manager restores it, so it is added only when missing.
        if (getSupportFragmentManager().findFragmentByTag("StuffOrderFragment") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, StuffOrderFragment.newInstance(),
                    "StuffOrderFragment")
                    .commit();
        }
    }
}
