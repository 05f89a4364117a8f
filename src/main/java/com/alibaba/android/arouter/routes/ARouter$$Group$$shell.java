package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the group "shell", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$shell implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shell/main_fragment", RouteMeta.build(RouteType.FRAGMENT, com.tellenix.shell.MainFragment.class, "/shell/main_fragment", "shell", null, -1, -2147483648));
  }
}
