/*
 * Sets BuyBookActivity's productId from the launching intent's "product_id" string extra when
 * ARouter's inject is called on the activity.
 */
package com.tellenix.page.book.shop;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BuyBookActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BuyBookActivity substitute = (BuyBookActivity)target;
    // A missing extra only logs an error and leaves the field null; execution stops later, at
    // BuyBookActivity's Validate.notNull.
    substitute.productId = substitute.getIntent().getStringExtra("product_id");
    if (null == substitute.productId) {
      Log.e("ARouter::", "The field 'productId' is null, in class '" + BuyBookActivity.class.getName() + "!");
    }
  }
}
