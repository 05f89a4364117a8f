/*
 * Copies the is_collection_set boolean from the activity's launch intent into its isCollection
 * field when ARouter injects the activity.
 */
package com.tellenix.func.topic.wrongset_collection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShoucangAndBijiActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShoucangAndBijiActivity substitute = (ShoucangAndBijiActivity)target;
    // When the extra is missing, the field's current value is used as the default, so it stays
    // unchanged.
    substitute.isCollection = substitute.getIntent().getBooleanExtra("is_collection_set", substitute.isCollection);
  }
}
