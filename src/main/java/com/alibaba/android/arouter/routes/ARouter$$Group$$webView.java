/*
 * Adds two activity routes for group "webview", one to WebContainerActivity and one to
 * WebScreenActivity. Neither declares extras, so any data for the pages comes some other way.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.gartedor.lib.webview.WebContainerActivity;
import com.gartedor.lib.webview.WebScreenActivity;

import java.util.Map;

public class ARouter$$Group$$webView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps a capital V while the stored path and group are lower-cased.
    atlas.put("/webView/home", RouteMeta.build(RouteType.ACTIVITY, WebContainerActivity.class, "/webview/home", "webview", null, -1, Integer.MIN_VALUE));
    atlas.put("/webView/main", RouteMeta.build(RouteType.ACTIVITY, WebScreenActivity.class, "/webview/main", "webview", null, -1, Integer.MIN_VALUE));
  }
}
