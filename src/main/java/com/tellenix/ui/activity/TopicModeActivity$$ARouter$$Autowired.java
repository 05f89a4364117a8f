/*
 * Copies the intent extras chapter_id, chapter_name, unit_name and topic_mode into
 * TopicModeActivity's fields when ARouter's inject is called on it. An absent integer extra keeps
 * the field's current value; a missing string leaves the field null and only logs an error.
 */
package com.tellenix.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicModeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicModeActivity substitute = (TopicModeActivity)target;
    // The current field value is the default, so an absent extra leaves chapterId unchanged.
    substitute.chapterId = substitute.getIntent().getIntExtra("chapter_id", substitute.chapterId);
    substitute.chapterName = substitute.getIntent().getStringExtra("chapter_name");
    if (null == substitute.chapterName) {
      Log.e("ARouter::", "The field 'chapterName' is null, in class '" + TopicModeActivity.class.getName() + "!");
    }
    substitute.unitName = substitute.getIntent().getStringExtra("unit_name");
    if (null == substitute.unitName) {
      Log.e("ARouter::", "The field 'unitName' is null, in class '" + TopicModeActivity.class.getName() + "!");
    }
    substitute.topicMode = substitute.getIntent().getIntExtra("topic_mode", substitute.topicMode);
  }
}
