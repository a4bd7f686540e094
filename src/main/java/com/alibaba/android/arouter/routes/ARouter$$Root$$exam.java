package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "exam": a path beginning with "/exam" loads ARouter$$Group$$exam on its first lookup.
 */
public class ARouter$$Root$$exam implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is case-sensitive: "exam" and "examHG" are separate groups with separate classes.
    routes.put("exam", ARouter$$Group$$exam.class);
  }
}
