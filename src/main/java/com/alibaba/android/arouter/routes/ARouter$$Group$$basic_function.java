/*
 * Fills the route map with the basic_function group, keyed by full path: ten PROVIDER services,
 * three ACTIVITY pages and one FRAGMENT. Each RouteMeta.build call carries the route type, the
 * target class, the path, the group name, an optional map of extra names to integer type codes, a
 * priority of -1 and an int extra. The group name in each entry matches the key the root table
 * uses for this class. Each provider here is also listed by interface name in the providers table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "basic_function", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$basic_function implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Reused across routes, but a new HashMap is made before each route that declares extras, so
    // no two routes share one map. Routes without extras pass null.
    Map<String, Integer> params;
    // The last argument, -2147483648, is Integer.MIN_VALUE and is stored as the RouteMeta extra.
    // Other routes in this file use 1 instead, as comment_detail does.
    atlas.put("/basic_function/app_dynamic_config", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.AppDynamicConfigImpl.class, "/basic_function/app_dynamic_config", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/app_info_bridge", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.AppInfoBridgeImpl.class, "/basic_function/app_info_bridge", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/app_static_config", RouteMeta.build(RouteType.PROVIDER, com.tellenix.xingtiku.AppStaticConfigImpl.class, "/basic_function/app_static_config", "basic_function", null, -1, -2147483648));
    params = new HashMap<>();
    params.put("feed_id", 8);
    // comment_detail declares a single extra, feed_id, with type code 8, and carries extra 1.
    atlas.put("/basic_function/comment_detail", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.page.comment.CommentDetailActivity.class, "/basic_function/comment_detail", "basic_function", params, -1, 1));
    atlas.put("/basic_function/home_page_entrance", RouteMeta.build(RouteType.PROVIDER, com.tellenix.func.home.HomePageEntranceImpl.class, "/basic_function/home_page_entrance", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/json_service", RouteMeta.build(RouteType.PROVIDER, com.tellenix.xingtiku.JsonSerializationService.class, "/basic_function/json_service", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/okhttp_provider", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.OKHttpClientProviderImpl.class, "/basic_function/okhttp_provider", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/old_application", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.OldApplicationImpl.class, "/basic_function/old_application", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/page_navigator", RouteMeta.build(RouteType.PROVIDER, com.tellenix.xingtiku.PageNavigatorImpl.class, "/basic_function/page_navigator", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/push_component", RouteMeta.build(RouteType.PROVIDER, com.tellenix.xingtiku.PushComponentImpl.class, "/basic_function/push_component", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/register", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.RegisterActivity.class, "/basic_function/register", "basic_function", null, -1, -2147483648));
    params = new HashMap<>();
    params.put("tag", 8);
    params.put("title", 8);
    params.put("desc", 8);
    params.put("url", 8);
    params.put("image_uri", 8);
    // share is typed FRAGMENT rather than ACTIVITY. Its five extras, tag through image_uri, all
    // use type code 8.
    atlas.put("/basic_function/share", RouteMeta.build(RouteType.FRAGMENT, com.tellenix.sharesdk.ShareDialog.class, "/basic_function/share", "basic_function", params, -1, -2147483648));
    atlas.put("/basic_function/webview_provider", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.ESWebViewProvider.class, "/basic_function/webview_provider", "basic_function", null, -1, -2147483648));
    atlas.put("/basic_function/welcome", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.page.welcome.WelcomeActivity.class, "/basic_function/welcome", "basic_function", null, -1, -2147483648));
  }
}
