package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "examHG": a path beginning with "/examHG" loads ARouter$$Group$$examHG on its first lookup.
 */
public class ARouter$$Root$$examHG implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // "examHG" is its own key, so it does not share a map entry with "exam".
    routes.put("examHG", ARouter$$Group$$examHG.class);
  }
}
