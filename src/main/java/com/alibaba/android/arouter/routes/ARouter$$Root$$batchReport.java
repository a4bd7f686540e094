package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers group "batchReport": a path beginning with "/batchReport" loads ARouter$$Group$$batchReport on its first lookup.
 */
public class ARouter$$Root$$batchReport implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is case-sensitive, so paths starting with "/batchreport" would not find this group.
    routes.put("batchReport", ARouter$$Group$$batchReport.class);
  }
}
