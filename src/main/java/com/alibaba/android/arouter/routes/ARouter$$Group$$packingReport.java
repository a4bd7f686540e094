/*
 * Maps "/packingReport/main" to PackingReportMainActivity in group "packingreport" by putting its
 * RouteMeta into the routing map. The key keeps mixed case while the stored path is lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mimefen.module_packing_report.ui.PackingReportMainActivity;

import java.util.Map;

public class ARouter$$Group$$packingReport implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/packingReport/main", RouteMeta.build(RouteType.ACTIVITY, PackingReportMainActivity.class, "/packingreport/main", "packingreport", null, -1, Integer.MIN_VALUE));
  }
}
