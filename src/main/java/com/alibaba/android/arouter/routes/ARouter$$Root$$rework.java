package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "rework": a path beginning with "/rework" loads ARouter$$Group$$rework on its first lookup.
 */
public class ARouter$$Root$$rework implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map.put would replace a group class another root registered under "rework"; keys must be
    // unique.
    routes.put("rework", ARouter$$Group$$rework.class);
  }
}
