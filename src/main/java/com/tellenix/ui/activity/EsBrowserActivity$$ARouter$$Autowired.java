/*
 * Fills EsBrowserActivity.url from the intent's "url" string extra when ARouter injects the
 * activity. A missing extra only logs an error and leaves url null.
 */
package com.tellenix.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EsBrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target other than an EsBrowserActivity makes this cast throw ClassCastException.
    EsBrowserActivity substitute = (EsBrowserActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    if (null == substitute.url) {
      Log.e("ARouter::", "The field 'url' is null, in class '" + EsBrowserActivity.class.getName() + "!");
    }
  }
}
