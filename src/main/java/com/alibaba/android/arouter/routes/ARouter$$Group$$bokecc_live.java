/*
 * Registers the bokecc_live group: an entrance activity that declares eight named extras in one
 * fresh map, and a provider service that declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "bokecc_live", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$bokecc_live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> params;
    params = new HashMap<>();
    params.put("cc_id", 8);
    params.put("room_id", 8);
    params.put("nick_name", 8);
    params.put("username", 8);
    // user_id is the only extra here with type code 4; the other seven keys all use 8.
    params.put("user_id", 4);
    params.put("recommend_product_Id", 8);
    params.put("password", 8);
    params.put("everstar_live_id", 8);
    atlas.put("/bokecc_live/live/entrance", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.bokecc.live.BokeccLiveEntranceActivity.class, "/bokecc_live/live/entrance", "bokecc_live", params, -1, -2147483648));
    // This provider is also registered by its interface name in the providers table, with the same
    // path and group.
    atlas.put("/bokecc_live/service", RouteMeta.build(RouteType.PROVIDER, com.tellenix.bokecc.live.BokeccLiveComponent.class, "/bokecc_live/service", "bokecc_live", null, -1, -2147483648));
  }
}
