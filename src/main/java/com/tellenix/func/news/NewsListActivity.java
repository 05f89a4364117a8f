/*
 * Shows the news list for one channel, reached through the /news/channel route. onCreate reads
 * channelId and title from the intent and binds the toolbar, then setupViews configures the
 * toolbar and adds a NewsListFragment for that channel. The options menu's only action opens news
 * search for the same channel.
 */
package com.tellenix.func.news;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.ui.activity.NewsSearchActivity;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.xinghengedu.escode.R;

@Route(
        path = "/news/channel",
        name = "资讯栏目页面",
        extras = 1
)
public class NewsListActivity extends TrackedActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Autowired(name = "channelId", required = true)
    String channelId;
    @Autowired(name = "title", required = true)
    String title;

    private void setupViews() {
        mToolbar.setNavigationIcon(R.drawable.fanhui);
        mToolbar.inflateMenu(R.menu.news_search_menu);
        // An empty or null title falls back to 详情; otherwise it is trimmed before display.
        mToolbar.setTitle(TextUtils.isEmpty(title) ? "详情" : title.trim());
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListActivity.this.finish();
            }
        });

        // After recreation the fragment manager already holds the fragment tagged list, so this
        // check keeps a second copy from being added.
        if (getSupportFragmentManager().findFragmentByTag("list") == null) {
            NewsListFragment fragment = NewsListFragment.newInstance(channelId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, fragment, "list").commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);

        ButterKnife.bind(this);
        // The extras are read straight from the intent, so these fields are set even when the
        // ARouter injector is not run.
        channelId = getIntent().getStringExtra("channelId");
        title = getIntent().getStringExtra("title");
        setupViews();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.news_search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, whatever its id, opens NewsSearchActivity for this channel, and
        // returning true consumes the event.
        NewsSearchActivity.start(this, channelId);
        return true;
    }
}
