/*
 * Maps each of the fifteen route group names to the class whose loadInto fills that group's
 * routes. A key must equal the group name used inside that class's entries and the first path
 * segment of its routes. For example, "/course/buy" is found only through the course key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Groups of the app module's routes.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("activity", ARouter$$Group$$activity.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("basic_function", ARouter$$Group$$basic_function.class);
    routes.put("bokecc_live", ARouter$$Group$$bokecc_live.class);
    routes.put("course", ARouter$$Group$$course.class);
    routes.put("news", ARouter$$Group$$news.class);
    // other and others are separate keys with separate classes. A put with a repeated key would
    // replace the earlier class.
    routes.put("other", ARouter$$Group$$other.class);
    routes.put("others", ARouter$$Group$$others.class);
    routes.put("shell", ARouter$$Group$$shell.class);
    routes.put("shop", ARouter$$Group$$shop.class);
    routes.put("tiku", ARouter$$Group$$tiku.class);
    routes.put("topic", ARouter$$Group$$topic.class);
    routes.put("uri", ARouter$$Group$$uri.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("xingtiku_topic", ARouter$$Group$$xingtiku_topic.class);
  }
}
