/*
 * Registers four activity routes for group "reportworkhg", using classes from com.ph.reportHG that
 * share simple names with those of the reportWork group. Each path maps to its own screen:
 * flow-card list, history, work and work v2. None declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.reportHG.ui.main.ReportFlowCardListActivity;
import com.ph.reportHG.ui.main.ReportWorkActivity;
import com.ph.reportHG.ui.main.ReportWorkActivityV2;
import com.ph.reportHG.ui.record.ReportRecordListActivity;

import java.util.Map;

public class ARouter$$Group$$reportWorkHG implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/reportWorkHG/flowcard", RouteMeta.build(RouteType.ACTIVITY, ReportFlowCardListActivity.class, "/reportworkhg/flowcard", "reportworkhg", null, -1, Integer.MIN_VALUE));
    atlas.put("/reportWorkHG/history", RouteMeta.build(RouteType.ACTIVITY, ReportRecordListActivity.class, "/reportworkhg/history", "reportworkhg", null, -1, Integer.MIN_VALUE));
    // Unlike the reportWork group, this key has no trailing slash, so callers must use
    // "/reportWorkHG/work" exactly as written.
    atlas.put("/reportWorkHG/work", RouteMeta.build(RouteType.ACTIVITY, ReportWorkActivity.class, "/reportworkhg/work", "reportworkhg", null, -1, Integer.MIN_VALUE));
    atlas.put("/reportWorkHG/work/v2", RouteMeta.build(RouteType.ACTIVITY, ReportWorkActivityV2.class, "/reportworkhg/work/v2", "reportworkhg", null, -1, Integer.MIN_VALUE));
  }
}
