/*
 * Searches the answer board for a typed keyword and lists the first page of matches. The trimmed
 * keyword is checked for emptiness and sent to queryAnswerBoard off the main thread. The result
 * then replaces the contents of answerList, which the adapter shares, before the list is redrawn.
 */
package com.tellenix.func.answerboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellenix.bean.AnswerBoardPageBean;
import com.tellenix.bean.AnswerFeedBean;
import com.tellenix.net.NetRequestManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.AnswerBoardAdapter;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 按关键字搜索答疑板的问题，点开结果进入问题详情
 */
public class AnswerBoardSearchActivity extends TrackedActivity {
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final ArrayList<AnswerFeedBean> answerList = new ArrayList<>();
    private AnswerBoardAdapter adapter;
    private EditText etKeyword;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AnswerBoardSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_board_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a keyword of only spaces count as empty.
                search(etKeyword.getText().toString().trim());
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnswerBoardAdapter(answerList, this);
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * 关键字放在问题内容（question）一栏查询第一页
     */
    private void search(String keyword) {
        // Empty input shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showToast(getString(R.string.answer_board_search_empty), Toast.LENGTH_SHORT);
            return;
        }
        // Asks for page "1" with the keyword in the second argument; the other filters are null
        // and the last flag is false.
        NetRequestManager.queryAnswerBoard("1", keyword, null, null, null, null, null, null, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AnswerBoardPageBean>() {
                    @Override
                    public void call(AnswerBoardPageBean pageBean) {
                        // Old results are cleared even when the new page has none, so a search
                        // with no hits leaves a blank list.
                        answerList.clear();
                        // Only a non-empty res is copied in.
                        if (!CollectionUtils2.isEmpty(pageBean.getRes())) {
                            answerList.addAll(pageBean.getRes());
                        }
                        adapter.notifyDataSetChanged();
                        // The no-results toast comes after the redraw, so the list is already
                        // blank when it shows.
                        if (answerList.isEmpty()) {
                            ToastHelper.showToast(getString(R.string.answer_board_search_none), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request reuses the detail screen's failure text and leaves the
                        // previous results on screen.
                        ToastHelper.showToast(getString(R.string.answer_board_detail_failed), Toast.LENGTH_SHORT);
                    }
                });
    }
}
