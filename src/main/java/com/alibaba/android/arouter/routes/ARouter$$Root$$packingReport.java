package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "packingReport": a path beginning with "/packingReport" loads ARouter$$Group$$packingReport on its first lookup.
 */
public class ARouter$$Root$$packingReport implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is case-sensitive, so paths starting with "/packingreport" would not find this
    // group.
    routes.put("packingReport", ARouter$$Group$$packingReport.class);
  }
}
