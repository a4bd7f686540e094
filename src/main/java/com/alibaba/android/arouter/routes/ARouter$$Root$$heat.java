package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "heat": a path beginning with "/heat" loads ARouter$$Group$$heat on its first lookup.
 */
public class ARouter$$Root$$heat implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the first path segment exactly, or "/heat" routes cannot be resolved.
    routes.put("heat", ARouter$$Group$$heat.class);
  }
}
