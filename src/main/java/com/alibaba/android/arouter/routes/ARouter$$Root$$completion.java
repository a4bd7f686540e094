package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "completion": a path beginning with "/completion" loads ARouter$$Group$$completion on its first lookup.
 */
public class ARouter$$Root$$completion implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Referencing the group class here means ARouter$$Group$$completion must exist at compile
    // time.
    routes.put("completion", ARouter$$Group$$completion.class);
  }
}
