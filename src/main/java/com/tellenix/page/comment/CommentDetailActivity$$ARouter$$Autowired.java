/*
 * Sets CommentDetailActivity's feedId from the feed_id string extra of the activity's own intent
 * when inject is called with that activity. A missing extra leaves feedId null and only logs an
 * error. Passing any other object as target fails the cast with ClassCastException.
 */
package com.tellenix.page.comment;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CommentDetailActivity substitute = (CommentDetailActivity)target;
        substitute.feedId = substitute.getIntent().getStringExtra("feed_id");
        if (null == substitute.feedId) {
            Log.e("ARouter::", "The field 'feedId' is null, in class '" + CommentDetailActivity.class.getName() + "!");
        }
    }
}
