package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the group "others", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$others implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/others/product_selection", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.func.products.ProductSelectActivity.class, "/others/product_selection", "others", null, -1, 1));
  }
}
