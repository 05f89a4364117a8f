/*
 * Fills a CourseShopGuideActivity's route fields from its launch Intent extras when ARouter's
 * inject reaches it, which the activity's onCreate triggers before super.onCreate. A missing
 * price_id leaves priceId null and only logs an error.
 */
package com.tellenix.page.course.shop;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseShopGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseShopGuideActivity substitute = (CourseShopGuideActivity)target;
    substitute.priceId = substitute.getIntent().getStringExtra("price_id");
    if (null == substitute.priceId) {
      Log.e("ARouter::", "The field 'priceId' is null, in class '" + CourseShopGuideActivity.class.getName() + "!");
    }
    // Int extras fall back to the field's current value, so a missing type keeps the TYPE_BUY
    // initializer and a missing relative_course_price stays 0.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.relativeCourseId = substitute.getIntent().getStringExtra("relative_course_id");
    substitute.relativeCoursePrice = substitute.getIntent().getIntExtra("relative_course_price", substitute.relativeCoursePrice);
    substitute.relativeCourseDetailUrl = substitute.getIntent().getStringExtra("relative_course_detail_url");
  }
}
