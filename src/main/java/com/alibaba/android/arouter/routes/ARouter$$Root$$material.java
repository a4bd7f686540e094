package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "material": a path beginning with "/material" loads ARouter$$Group$$material on its first lookup.
 */
public class ARouter$$Root$$material implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Referencing the group class here means ARouter$$Group$$material must exist at compile time.
    routes.put("material", ARouter$$Group$$material.class);
  }
}
