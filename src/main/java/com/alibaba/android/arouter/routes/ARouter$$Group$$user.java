/*
 * Registers two routes in the user group, an activity and a dialog typed FRAGMENT. Neither
 * declares extras, and both carry Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the group "user", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/modify", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.UserInfoActivity.class, "/user/modify", "user", null, -1, -2147483648));
    atlas.put("/user/remind_login", RouteMeta.build(RouteType.FRAGMENT, com.tellenix.ui.dialog.RemindLoginDialog.class, "/user/remind_login", "user", null, -1, -2147483648));
  }
}
