/*
 * Registers the five activity routes of the course group; three of them declare extras, each in
 * its own fresh map. The trailing extras differ: buy and jinzhunyati carry 1, full_screen_play and
 * learning carry 2, and downloaded carries Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "course", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> params;
    params = new HashMap<>();
    params.put("price_id", 8);
    params.put("relative_course_id", 8);
    params.put("relative_course_price", 3);
    params.put("relative_course_detail_url", 8);
    params.put("type", 3);
    // buy lists five extras. relative_course_price and type use code 3, while the two id keys and
    // the url key use 8.
    atlas.put("/course/buy", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.page.course.shop.CourseShopGuideActivity.class, "/course/buy", "course", params, -1, 1));
    atlas.put("/course/downloaded", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.VideoDownloadActivity.class, "/course/downloaded", "course", null, -1, -2147483648));
    params = new HashMap<>();
    params.put("video_id", 8);
    params.put("chapter_name", 8);
    // videos is the only extra in these files with code 11.
    params.put("videos", 11);
    atlas.put("/course/full_screen_play", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.FullScreenVideoActivity.class, "/course/full_screen_play", "course", params, -1, 2));
    atlas.put("/course/jinzhunyati", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.JingZhunYaTiActivity.class, "/course/jinzhunyati", "course", null, -1, 1));
    params = new HashMap<>();
    params.put("price_id", 8);
    params.put("class_id", 8);
    params.put("chapter_id", 8);
    params.put("video_id", 8);
    // learning declares price_id, class_id, chapter_id and video_id, all with code 8. video_id
    // also appears on full_screen_play with the same code.
    atlas.put("/course/learning", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.VideoCourseActivity.class, "/course/learning", "course", params, -1, 2));
  }
}
