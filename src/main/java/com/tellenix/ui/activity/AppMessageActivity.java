/*
 * Message center screen that lists the app messages held by the AppMessageManager singleton.
 * onCreate binds the views, registers the listeners with the manager and then asks it to refresh.
 * When a refresh starts a loading face is shown, and when it ends the manager's messages are
 * copied into the local list, which then shows either the empty face or a fresh adapter. A
 * new-message event only redraws the row of a message already in the list, and the error face's
 * reload action triggers another refresh. Both listeners are removed in onDestroy.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.global.AppMessage;
import com.tellenix.global.AppMessageManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.AppMessageAdapter;
import com.tellenix.ui.view.RecyclerViewDivider;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so the screen can be opened by path as well as through start.
 */
@Route(
        path = "/other/message_center",  //直接跳转地址
        name = "消息中心",
        extras = 3
)
public class AppMessageActivity extends TrackedActivity {

    /**
     * Backing list shared with the adapter: refreshMessages refills it in place, and the
     * new-message listener looks up row positions in it.
     */
    final List<AppMessage> messages = new ArrayList<>();

    @BindView(R.id.toolbar_setting)
    Toolbar mToolbarSetting;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.changeFaces)
    ChangingFaces2 mChangeFaces;

    AppMessageManager.NewMessageListener messageListener = new AppMessageManager.NewMessageListener() {

        @Override
        public void onNewMessage(AppMessage appMessage) {
            if (mRecyclerview == null) {
                return;
            }
            // indexOf relies on AppMessage equality, and a message not yet listed gives -1 and
            // waits for the next refresh; for example index 3 with 5 items redraws row 3 only.
            int index = messages.indexOf(appMessage);
            RecyclerView.Adapter mAdapter = mRecyclerview.getAdapter();
            if (index >= 0 && index < mAdapter.getItemCount()) {
                mAdapter.notifyItemChanged(index);
            }
        }
    };


    AppMessageManager.RefreshListener stateListener = new AppMessageManager.RefreshListener() {
        @Override
        public void onRefreshStart() {
            if (mChangeFaces != null) {
                mChangeFaces.showLoadingView();
            }
        }

        @Override
        public void onRefreshEnd() {
            // Called with no outcome flag, so every finished refresh redraws from the manager's
            // current messages.
            refreshMessages();
        }
    };

    private void registerListeners() {
        mToolbarSetting.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMessageActivity.this.finish();
            }
        });

        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                // Shows loading at once, then asks the manager again; the list is redrawn when
                // onRefreshEnd fires.
                mChangeFaces.showLoadingView();
                requestMessages();
            }
        });

        AppMessageManager.getInstance().addRefreshListener(stateListener);
        AppMessageManager.getInstance().addNewMessageListener(messageListener);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppMessageActivity.class));
    }


    /**
     * Does not fill the list itself; results reach the screen only through
     * stateListener.onRefreshEnd.
     */
    private void requestMessages() {
        AppMessageManager.getInstance().refreshNow();
    }

    private void refreshMessages() {
        // Clearing and refilling keeps the same list instance that the new-message listener
        // indexes into.
        messages.clear();
        messages.addAll(AppMessageManager.getInstance().getMessages());
        if (messages.isEmpty()) {
            //显示没有内容
            mChangeFaces.showEmptyView();
        } else {
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            // A new adapter is built on every refresh that has messages, replacing any previous
            // one.
            AppMessageAdapter adapter = new AppMessageAdapter(messages);
            mRecyclerview.setAdapter(adapter);
            mChangeFaces.showContentView();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_message);
        ButterKnife.bind(this);

        // Added once here, since refreshMessages swaps adapters but keeps the same RecyclerView
        // and its decorations.
        mRecyclerview.addItemDecoration(new RecyclerViewDivider(this,
                0, 1, getResources().getColor(R.color.gray_line_color)));

        // Listeners are registered before the first request so its start and end callbacks are not
        // missed.
        registerListeners();
        requestMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both listeners stops the singleton from calling into, and holding on to, this
        // destroyed activity.
        AppMessageManager.getInstance().removeRefreshListener(stateListener);
        AppMessageManager.getInstance().removeNewMessageListener(messageListener);
    }
}
