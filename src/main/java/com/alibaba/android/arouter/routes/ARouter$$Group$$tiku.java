/*
 * Registers five activity routes in the tiku group. list and shoucang each declare one extra in a
 * fresh map; the rest declare none. gaopinkaodian, list and pay carry extra 1, while cuoti and
 * shoucang carry Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "tiku", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$tiku implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> params;
    atlas.put("/tiku/cuoti", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.TopicWrongSetActivity.class, "/tiku/cuoti", "tiku", null, -1, -2147483648));
    atlas.put("/tiku/gaopinkaodian", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.PapersRankActivity.class, "/tiku/gaopinkaodian", "tiku", null, -1, 1));
    params = new HashMap<>();
    // page_index uses code 2, which no other route in these files uses.
    params.put("page_index", 2);
    atlas.put("/tiku/list", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.PapersActivity.class, "/tiku/list", "tiku", params, -1, 1));
    atlas.put("/tiku/pay", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.TopicPayActivity.class, "/tiku/pay", "tiku", null, -1, 1));
    params = new HashMap<>();
    // is_collection_set uses code 0, the same code as need_address on the shop order route.
    params.put("is_collection_set", 0);
    atlas.put("/tiku/shoucang", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.func.topic.wrongset_collection.ShoucangAndBijiActivity.class, "/tiku/shoucang", "tiku", params, -1, -2147483648));
  }
}
