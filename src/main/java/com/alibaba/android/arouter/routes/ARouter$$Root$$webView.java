package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "webView": a path beginning with "/webView" loads ARouter$$Group$$webView on its first lookup.
 */
public class ARouter$$Root$$webView implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is case-sensitive, so paths starting with "/webview" would not find this group.
    routes.put("webView", ARouter$$Group$$webView.class);
  }
}
