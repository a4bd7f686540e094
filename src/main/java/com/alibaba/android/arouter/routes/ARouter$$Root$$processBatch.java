package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "processBatch": a path beginning with "/processBatch" loads ARouter$$Group$$processBatch on its first lookup.
 */
public class ARouter$$Root$$processBatch implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the first path segment exactly, or "/processBatch" routes cannot be
    // resolved.
    routes.put("processBatch", ARouter$$Group$$processBatch.class);
  }
}
