/*
 * Copies the "news_id" string extra from the launching intent into NewsDetailActivity.newsId when
 * ARouter injects that activity.
 */
package com.tellenix.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsDetailActivity substitute = (NewsDetailActivity)target;
    substitute.newsId = substitute.getIntent().getStringExtra("news_id");
    // A missing extra leaves newsId null and only writes an error log entry; nothing is thrown
    // here, so NewsDetailActivity checks the field itself right after injection.
    if (null == substitute.newsId) {
      Log.e("ARouter::", "The field 'newsId' is null, in class '" + NewsDetailActivity.class.getName() + "!");
    }
  }
}
