/*
 * Maps service interface names to provider metadata, so a provider can be looked up by the
 * interface it implements rather than by path. Each value repeats the RouteMeta of a PROVIDER
 * route in the group classes, with the same class, path and group. The twelve entries match the
 * twelve provider routes of basic_function, bokecc_live and uri one for one. Adding, moving or
 * renaming a provider therefore means changing both places.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Providers of the app module, keyed by the service interface they implement.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keys are plain strings, so renaming an interface class breaks the match without any compile
    // error.
    providers.put("com.tellenix.contract.IAppDynamicConfig", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.AppDynamicConfigImpl.class, "/basic_function/app_dynamic_config", "basic_function", null, -1, -2147483648));
    providers.put("com.tellenix.contract.communicate.IAppInfoBridge", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.AppInfoBridgeImpl.class, "/basic_function/app_info_bridge", "basic_function", null, -1, -2147483648));
    providers.put("com.tellenix.contract.IAppStaticConfig", RouteMeta.build(RouteType.PROVIDER, com.tellenix.xingtiku.AppStaticConfigImpl.class, "/basic_function/app_static_config", "basic_function", null, -1, -2147483648));
    // Keyed by interface, but its path and group point into bokecc_live, matching the service
    // route there.
    providers.put("com.tellenix.contract.IBokeccLiveComponent", RouteMeta.build(RouteType.PROVIDER, com.tellenix.bokecc.live.BokeccLiveComponent.class, "/bokecc_live/service", "bokecc_live", null, -1, -2147483648));
    providers.put("com.tellenix.contract.IHomePageEntrance", RouteMeta.build(RouteType.PROVIDER, com.tellenix.func.home.HomePageEntranceImpl.class, "/basic_function/home_page_entrance", "basic_function", null, -1, -2147483648));
    // This key is ARouter's own SerializationService interface, so JsonSerializationService is
    // what the router gets when it looks that interface up.
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, com.tellenix.xingtiku.JsonSerializationService.class, "/basic_function/json_service", "basic_function", null, -1, -2147483648));
    providers.put("com.tellenix.contract.IOkHttpProvider", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.OKHttpClientProviderImpl.class, "/basic_function/okhttp_provider", "basic_function", null, -1, -2147483648));
    providers.put("com.tellenix.contract.IOldApplication", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.OldApplicationImpl.class, "/basic_function/old_application", "basic_function", null, -1, -2147483648));
    providers.put("com.tellenix.contract.IPageNavigator", RouteMeta.build(RouteType.PROVIDER, com.tellenix.xingtiku.PageNavigatorImpl.class, "/basic_function/page_navigator", "basic_function", null, -1, -2147483648));
    providers.put("com.tellenix.contract.IPushComponent", RouteMeta.build(RouteType.PROVIDER, com.tellenix.xingtiku.PushComponentImpl.class, "/basic_function/push_component", "basic_function", null, -1, -2147483648));
    providers.put("com.tellenix.contract.IWebViewProvider", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.ESWebViewProvider.class, "/basic_function/webview_provider", "basic_function", null, -1, -2147483648));
    // The only entry whose path and group point at the uri group.
    providers.put("com.tellenix.contract.IESUriHandler", RouteMeta.build(RouteType.PROVIDER, com.tellenix.contract_impl.ESUriHandler.class, "/uri/old_handler", "uri", null, -1, -2147483648));
  }
}
