/*
 * Shows either the user's own questions or their favorites on one screen. start launches it for a
 * result with a type extra, and onCreate reads that extra to pick both the title text and the
 * AnswerUserFragment mode. The views bound in onCreate are released through the stored Unbinder in
 * onDestroy, and the back icon just finishes the screen.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.fragment.AnswerUserFragment;
import com.xinghengedu.escode.R;

public class AnswerUserActivity extends TrackedActivity {

    /**
     * 参数类型
     */
    public final static String EXTRA_TYPE = "extra_type";
    /**
     * 我的提问
     */
    public final static int TYPE_MY_QUESTION = 1;
    /**
     * 我的收藏
     */
    public final static int TYPE_MY_FAVORITES = 2;

    @BindView(R.id.user_container)
    FrameLayout container;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Kept from ButterKnife.bind so onDestroy can clear the bound view fields and the back-button
     * listener.
     */
    private Unbinder unbinder;

    /**
     * 进入Activity
     *
     * @param context     上下文
     * @param type        类型
     * @param requestCode 请求码
     */
    public static void start(Context context, int type, int requestCode) {
        // The context is cast to Activity so the result returns to the caller's onActivityResult
        // with requestCode, so a context that is not an Activity throws ClassCastException here.
        Intent intent = new Intent(context, AnswerUserActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_user_info);
        unbinder = ButterKnife.bind(this);

        AnswerUserFragment fragment;
        // Any value other than TYPE_MY_FAVORITES falls back to the questions mode, including the
        // default 0 when the extra is missing; for example type 2 gives favorites, while type 1 or
        // 5 gives questions.
        int tp = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (tp == TYPE_MY_FAVORITES) {
            tvTitle.setText(getString(R.string.answer_my_favorites));
            fragment = AnswerUserFragment.newInstance(TYPE_MY_FAVORITES);
        } else {
            tvTitle.setText(getString(R.string.answer_my_question));
            fragment = AnswerUserFragment.newInstance(TYPE_MY_QUESTION);
        }

        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // on a fresh start avoids two fragments stacked in user_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.user_container, fragment, fragment.getTag()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only after bind has run in onCreate, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
