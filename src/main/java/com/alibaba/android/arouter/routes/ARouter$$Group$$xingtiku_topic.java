package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the group "xingtiku_topic", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$xingtiku_topic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/xingtiku_topic/power_up", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.xingtiku_topic.PowerUpActivity.class, "/xingtiku_topic/power_up", "xingtiku_topic", null, -1, -2147483648));
  }
}
