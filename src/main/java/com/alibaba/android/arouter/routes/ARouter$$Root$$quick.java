package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "quick": a path beginning with "/quick" loads ARouter$$Group$$quick on its first lookup.
 */
public class ARouter$$Root$$quick implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This activity's path "/quick/reportWork/work" falls in this group, not in "reportWork".
    routes.put("quick", ARouter$$Group$$quick.class);
  }
}
