/*
 * Fills a BokeccLiveEntranceActivity's fields from the extras of its launching Intent, using the
 * keys named in the activity's @Autowired annotations. An absent String extra leaves its field
 * null and only logs an error, so missing values do not fail here and must be caught by the
 * activity itself. userId is the only long and falls back to its current value.
 */
package com.tellenix.bokecc.live;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BokeccLiveEntranceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any other kind of target.
    BokeccLiveEntranceActivity substitute = (BokeccLiveEntranceActivity)target;
    substitute.ccId = substitute.getIntent().getStringExtra("cc_id");
    if (null == substitute.ccId) {
      Log.e("ARouter::", "The field 'ccId' is null, in class '" + BokeccLiveEntranceActivity.class.getName() + "!");
    }
    substitute.roomId = substitute.getIntent().getStringExtra("room_id");
    if (null == substitute.roomId) {
      Log.e("ARouter::", "The field 'roomId' is null, in class '" + BokeccLiveEntranceActivity.class.getName() + "!");
    }
    substitute.nickName = substitute.getIntent().getStringExtra("nick_name");
    if (null == substitute.nickName) {
      Log.e("ARouter::", "The field 'nickName' is null, in class '" + BokeccLiveEntranceActivity.class.getName() + "!");
    }
    substitute.username = substitute.getIntent().getStringExtra("username");
    if (null == substitute.username) {
      Log.e("ARouter::", "The field 'username' is null, in class '" + BokeccLiveEntranceActivity.class.getName() + "!");
    }
    // getLongExtra returns the field's current value when the extra is missing, so userId stays 0
    // by default and nothing is logged for it.
    substitute.userId = substitute.getIntent().getLongExtra("user_id", substitute.userId);
    // The key "recommend_product_Id" fills recommendPriceId, and a null here is logged like the
    // others even though the activity marks the field @Nullable.
    substitute.recommendPriceId = substitute.getIntent().getStringExtra("recommend_product_Id");
    if (null == substitute.recommendPriceId) {
      Log.e("ARouter::", "The field 'recommendPriceId' is null, in class '" + BokeccLiveEntranceActivity.class.getName() + "!");
    }
    substitute.password = substitute.getIntent().getStringExtra("password");
    if (null == substitute.password) {
      Log.e("ARouter::", "The field 'password' is null, in class '" + BokeccLiveEntranceActivity.class.getName() + "!");
    }
    substitute.everstarLiveId = substitute.getIntent().getStringExtra("everstar_live_id");
    if (null == substitute.everstarLiveId) {
      Log.e("ARouter::", "The field 'everstarLiveId' is null, in class '" + BokeccLiveEntranceActivity.class.getName() + "!");
    }
  }
}
