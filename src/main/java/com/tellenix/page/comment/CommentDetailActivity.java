/*
 * Hosts the comment detail screen reached through the ARouter path above. It sets up the toolbar,
 * has ARouter fill feedId from the launch extras, and adds a CommentDetailFragment for that feed
 * into fl_container.
 */
package com.tellenix.page.comment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

@Route(path = "/basic_function/comment_detail", name = "评论详情页面", extras = 1)
public class CommentDetailActivity extends AppCompatActivity {
    @Autowired(name = "feed_id", desc = "帖子id", required = true)
    String feedId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle("评论");

        // Must run before the check below, since it is what assigns feedId from the "feed_id"
        // extra.
        ARouter.getInstance().inject(this);

        // Throws NullPointerException when the launch carried no feed id, so no fragment is ever
        // built without one.
        Validate.notNull(feedId);

        // After recreation the fragment manager restores the fragment under tag "comment", so a
        // new one is added only when none is found; this avoids two stacked lists.
        CommentDetailFragment commentDetailFragment = (CommentDetailFragment) getSupportFragmentManager().findFragmentByTag("comment");
        if (commentDetailFragment == null) {
            commentDetailFragment = CommentDetailFragment.newInstance(feedId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, commentDetailFragment, "comment")
                    .commit();
        }

    }
}
