/*
 * Registers the single topic route, an activity entrance that declares four extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "topic", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$topic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> params;
    params = new HashMap<>();
    // chapter_id and topic_mode use code 3, while chapter_name and unit_name use 8. chapter_id is
    // code 8 on course/learning, so the same key name can carry different codes on different
    // routes.
    params.put("chapter_id", 3);
    params.put("chapter_name", 8);
    params.put("unit_name", 8);
    params.put("topic_mode", 3);
    atlas.put("/topic/entrance", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.TopicModeActivity.class, "/topic/entrance", "topic", params, -1, -2147483648));
  }
}
