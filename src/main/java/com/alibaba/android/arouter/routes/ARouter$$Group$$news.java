/*
 * Registers four activity routes in the news group. channel and detail declare extras with code 8,
 * while kaoshitixing and search declare none. channel, detail and search carry extra 1;
 * kaoshitixing carries Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "news", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> params;
    params = new HashMap<>();
    params.put("channelId", 8);
    params.put("title", 8);
    atlas.put("/news/channel", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.func.news.NewsListActivity.class, "/news/channel", "news", params, -1, 1));
    // A fresh map for detail, so its news_id key does not end up in the map already handed to
    // channel.
    params = new HashMap<>();
    params.put("news_id", 8);
    atlas.put("/news/detail", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.NewsDetailActivity.class, "/news/detail", "news", params, -1, 1));
    atlas.put("/news/kaoshitixing", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.ExamRemindActivity.class, "/news/kaoshitixing", "news", null, -1, -2147483648));
    atlas.put("/news/search", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.NewsSearchActivity.class, "/news/search", "news", null, -1, 1));
  }
}
