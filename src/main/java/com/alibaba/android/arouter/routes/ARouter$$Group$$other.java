/*
 * Registers the other group: four activities and one dialog typed FRAGMENT. It is a separate group
 * from others, which the root table maps to a different class, so paths must use the exact group
 * segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "other", as arouter-compiler writes them from the @Route annotations.
 */
public class ARouter$$Group$$other implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> params;
    atlas.put("/other/answerboard", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.AnswerActivity.class, "/other/answerboard", "other", null, -1, 1));
    params = new HashMap<>();
    params.put("url", 8);
    // browser takes one extra, url (code 8). It shares extra 3 with message_center and setting,
    // while answerboard carries 1.
    atlas.put("/other/browser", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.EsBrowserActivity.class, "/other/browser", "other", params, -1, 3));
    // kefuzixun points at a dialog class and is typed FRAGMENT, not ACTIVITY. It declares no
    // extras and carries Integer.MIN_VALUE.
    atlas.put("/other/kefuzixun", RouteMeta.build(RouteType.FRAGMENT, com.tellenix.ui.dialog.ChatWithServiceDialog.class, "/other/kefuzixun", "other", null, -1, -2147483648));
    atlas.put("/other/message_center", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.AppMessageActivity.class, "/other/message_center", "other", null, -1, 3));
    atlas.put("/other/setting", RouteMeta.build(RouteType.ACTIVITY, com.tellenix.ui.activity.SettingActivity3.class, "/other/setting", "other", null, -1, 3));
  }
}
