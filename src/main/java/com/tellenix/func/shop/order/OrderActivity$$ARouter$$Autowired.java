/*
 * Copies an OrderActivity's route extras from its launching Intent into the activity's
 * package-visible fields. inject casts the target and reads each value by its route key. When a
 * String extra comes back null, the only effect is an error log, so the activity must check those
 * fields itself.
 */
package com.tellenix.func.shop.order;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looked up on every inject call, while each field below is read as a plain Intent extra.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OrderActivity substitute = (OrderActivity)target;
        // A missing product_id leaves the field null; onCreate later rejects it with
        // Validate.noNullElements.
        substitute.productId = substitute.getIntent().getStringExtra("product_id");
        if (null == substitute.productId) {
          Log.e("ARouter::", "The field 'productId' is null, in class '" + OrderActivity.class.getName() + "!");
        }
        substitute.productName = substitute.getIntent().getStringExtra("product_name");
        if (null == substitute.productName) {
          Log.e("ARouter::", "The field 'productName' is null, in class '" + OrderActivity.class.getName() + "!");
        }
        // The field's current value is passed as the default, so initializers survive a missing
        // extra: limitCount stays 1 when limit_count was not sent, and price stays 0.0.
        substitute.price = substitute.getIntent().getDoubleExtra("price", substitute.price);
        substitute.orderType = substitute.getIntent().getIntExtra("order_type", substitute.orderType);
        substitute.needAddress = substitute.getIntent().getBooleanExtra("need_address", substitute.needAddress);
        substitute.privilegePrice = substitute.getIntent().getDoubleExtra("privilege_price", substitute.privilegePrice);
        substitute.privilegeDesc = substitute.getIntent().getStringExtra("privilege_desc");
        if (null == substitute.privilegeDesc) {
          Log.e("ARouter::", "The field 'privilegeDesc' is null, in class '" + OrderActivity.class.getName() + "!");
        }
        substitute.limitCount = substitute.getIntent().getIntExtra("limit_count", substitute.limitCount);
        // extra is optional, so a missing value stays null and nothing is logged;
        // OrderDoorBell.getData turns null into an empty JSON object.
        substitute.extra = substitute.getIntent().getStringExtra("extra");
    }
}
