package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "packing": a path beginning with "/packing" loads ARouter$$Group$$packing on its first lookup.
 */
public class ARouter$$Root$$packing implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // "packing" and "packingReport" are separate keys, each mapped to its own group class.
    routes.put("packing", ARouter$$Group$$packing.class);
  }
}
