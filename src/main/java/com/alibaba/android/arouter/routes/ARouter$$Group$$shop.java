/*
 * Registers three activity routes in the shop group. book and order declare extras in separate
 * fresh maps; book_order declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "shop", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$shop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> params;
    params = new HashMap<>();
    params.put("product_id", 8);
    // book takes only product_id and carries extra 3; the other two routes carry
    // Integer.MIN_VALUE.
    atlas.put("/shop/book", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.page.book.shop.BuyBookActivity.class, "/shop/book", "shop", params, -1, 3));
    atlas.put("/shop/book_order", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.OrderListActivity.class, "/shop/book_order", "shop", null, -1, -2147483648));
    params = new HashMap<>();
    params.put("product_id", 8);
    params.put("product_name", 8);
    params.put("price", 7);
    params.put("order_type", 3);
    params.put("need_address", 0);
    params.put("privilege_price", 7);
    params.put("privilege_desc", 8);
    params.put("limit_count", 3);
    params.put("extra", 8);
    // order declares nine extras across four codes: 0 for need_address, 3 for order_type and
    // limit_count, 7 for the two prices, and 8 for the other four keys.
    atlas.put("/shop/order", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.func.shop.order.OrderActivity.class, "/shop/order", "shop", params, -1, -2147483648));
  }
}
