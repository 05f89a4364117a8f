package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the group "activity", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/activity/yaoqinghaoyou", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.InviteFriendActivity.class, "/activity/yaoqinghaoyou", "activity", null, -1, -2147483648));
  }
}
