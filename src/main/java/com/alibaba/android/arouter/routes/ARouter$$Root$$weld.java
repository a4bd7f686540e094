package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "weld": a path beginning with "/weld" loads ARouter$$Group$$weld on its first lookup.
 */
public class ARouter$$Root$$weld implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Referencing the group class here means ARouter$$Group$$weld must exist at compile time.
    routes.put("weld", ARouter$$Group$$weld.class);
  }
}
