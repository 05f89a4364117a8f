/*
 * Fills VideoCourseActivity's routing fields from its launching Intent. inject looks up ARouter's
 * SerializationService, casts the target, then copies the price_id, class_id, chapter_id and
 * video_id string extras into the matching fields. Only priceId is checked. When it is absent an
 * error is logged, but injection continues and the field stays null.
 */
package com.tellenix.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoCourseActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VideoCourseActivity substitute = (VideoCourseActivity)target;
        substitute.priceId = substitute.getIntent().getStringExtra("price_id");
        if (null == substitute.priceId) {
            Log.e("ARouter::", "The field 'priceId' is null, in class '" + VideoCourseActivity.class.getName() + "!");
        }
        substitute.classId = substitute.getIntent().getStringExtra("class_id");
        substitute.chapterId = substitute.getIntent().getStringExtra("chapter_id");
        substitute.videoId = substitute.getIntent().getStringExtra("video_id");
    }
}
