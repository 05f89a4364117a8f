/*
 * Fills NewsListActivity's channelId and title from the string extras of its launching intent and
 * logs an error for each one that is missing.
 */
package com.tellenix.func.news;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< AutoWrite Generate Code, Do not modify!! >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
public class NewsListActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up from the ARouter instance on every inject call.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsListActivity substitute = (NewsListActivity)target;
    substitute.channelId = substitute.getIntent().getStringExtra("channelId");
    // A missing extra only produces an error log; the field stays null and injection carries on
    // with the next field.
    if (null == substitute.channelId) {
      Log.e("ARouter::", "The field 'mChannelId' is null, in class '" + NewsListActivity.class.getName() + "!");
    }

    substitute.title = substitute.getIntent().getStringExtra("title");
    if (null == substitute.title) {
      Log.e("ARouter::", "The field 'mTitle' is null, in class '" + NewsListActivity.class.getName() + "!");
    }
  }
}
