/*
 * Copies the "page_index" short extra from the target PapersActivity's intent into its pageIndex
 * field, keeping the field's current value when the extra is absent; ARouter calls inject with the
 * activity as target.
 */
package com.tellenix.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PapersActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PapersActivity substitute = (PapersActivity)target;
    substitute.pageIndex = substitute.getIntent().getShortExtra("page_index", substitute.pageIndex);

  }
}
