package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "drawing": a path beginning with "/drawing" loads ARouter$$Group$$drawing on its first lookup.
 */
public class ARouter$$Root$$drawing implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map.put would replace a group class another root registered under "drawing"; keys must be
    // unique.
    routes.put("drawing", ARouter$$Group$$drawing.class);
  }
}
