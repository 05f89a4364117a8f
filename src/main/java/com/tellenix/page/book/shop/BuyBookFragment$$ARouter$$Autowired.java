/*
 * Sets BuyBookFragment's productId from its arguments bundle under "product_id", the same key that
 * newInstance writes.
 */
package com.tellenix.page.book.shop;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BuyBookFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BuyBookFragment substitute = (BuyBookFragment)target;
    // getArguments() is dereferenced directly, so the fragment must be created with arguments, as
    // newInstance does; a missing key only logs.
    substitute.productId = substitute.getArguments().getString("product_id");
    if (null == substitute.productId) {
      Log.e("ARouter::", "The field 'productId' is null, in class '" + BuyBookFragment.class.getName() + "!");
    }
  }
}
