package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "reportWork": a path beginning with "/reportWork" loads ARouter$$Group$$reportWork on its first lookup.
 */
public class ARouter$$Root$$reportWork implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is case-sensitive: "reportWork" and "reportWorkHG" are distinct groups with distinct
    // classes.
    routes.put("reportWork", ARouter$$Group$$reportWork.class);
  }
}
