package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "startOperation": a path beginning with "/startOperation" loads ARouter$$Group$$startOperation on its first lookup.
 */
public class ARouter$$Root$$startOperation implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the first path segment exactly, or "/startOperation" routes cannot be
    // resolved.
    routes.put("startOperation", ARouter$$Group$$startOperation.class);
  }
}
