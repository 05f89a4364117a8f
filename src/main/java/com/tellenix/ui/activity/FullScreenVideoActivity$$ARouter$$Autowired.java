/*
 * Fills FullScreenVideoActivity's videoId2, chapterName2 and videos fields from its intent when
 * ARouter injects the activity. The two strings come from the "video_id" and "chapter_name"
 * extras. videos is parsed as an ArrayList of PlayerInfo from the "videos" string extra, by the
 * SerializationService found through ARouter. A field left null, or a missing service, only
 * produces an error log.
 */
package com.tellenix.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellenix.contract.IPageNavigator;

import java.util.ArrayList;

public class FullScreenVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FullScreenVideoActivity substitute = (FullScreenVideoActivity)target;
    substitute.videoId2 = substitute.getIntent().getStringExtra("video_id");
    if (null == substitute.videoId2) {
      Log.e("ARouter::", "The field 'videoId' is null, in class '" + FullScreenVideoActivity.class.getName() + "!");
    }
    substitute.chapterName2 = substitute.getIntent().getStringExtra("chapter_name");
    if (null == substitute.chapterName2) {
      Log.e("ARouter::", "The field 'chapterName' is null, in class '" + FullScreenVideoActivity.class.getName() + "!");
    }
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic list type, so the service can
      // parse each element as PlayerInfo.
      substitute.videos = serializationService.parseObject(substitute.getIntent().getStringExtra("videos"), new TypeWrapper<ArrayList<IPageNavigator.PlayerInfo>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videos' in class 'FullScreenVideoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null == substitute.videos) {
      Log.e("ARouter::", "The field 'videos' is null, in class '" + FullScreenVideoActivity.class.getName() + "!");
    }
  }
}
