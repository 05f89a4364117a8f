package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the group "uri", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$uri implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/uri/old_handler", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.ESUriHandler.class, "/uri/old_handler", "uri", null, -1, -2147483648));
  }
}
