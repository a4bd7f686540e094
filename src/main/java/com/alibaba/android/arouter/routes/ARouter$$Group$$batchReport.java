/*
 * Adds one activity route to the routing map: the key "/batchReport/flowcard" points to
 * BatchReportFlowCardListActivity in group "batchreport". It declares no extra parameters, so
 * nothing is typed for injection on that screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.batchreport.ui.main.BatchReportFlowCardListActivity;

import java.util.Map;

public class ARouter$$Group$$batchReport implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/batchReport/flowcard", RouteMeta.build(RouteType.ACTIVITY, BatchReportFlowCardListActivity.class, "/batchreport/flowcard", "batchreport", null, -1, Integer.MIN_VALUE));
  }
}
