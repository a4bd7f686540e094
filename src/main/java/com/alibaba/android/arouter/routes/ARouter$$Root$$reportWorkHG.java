package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "reportWorkHG": a path beginning with "/reportWorkHG" loads ARouter$$Group$$reportWorkHG on its first lookup.
 */
public class ARouter$$Root$$reportWorkHG implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Referencing the group class here means ARouter$$Group$$reportWorkHG must exist at compile
    // time.
    routes.put("reportWorkHG", ARouter$$Group$$reportWorkHG.class);
  }
}
