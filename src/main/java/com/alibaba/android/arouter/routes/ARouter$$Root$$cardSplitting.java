package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "cardSplitting": a path beginning with "/cardSplitting" loads ARouter$$Group$$cardSplitting on its first lookup.
 */
public class ARouter$$Root$$cardSplitting implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the first path segment exactly, or "/cardSplitting" routes cannot be
    // resolved.
    routes.put("cardSplitting", ARouter$$Group$$cardSplitting.class);
  }
}
