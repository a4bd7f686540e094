/*
 * Registers four activity routes for group "reportwork": flow-card list, history, and two work
 * screens. Two classes share the work action under separate paths, so callers pick one version of
 * the screen by the path they request. None declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.report.ui.main.ReportFlowCardListActivity;
import com.ph.report.ui.main.ReportWorkActivity;
import com.ph.report.ui.main.ReportWorkActivityV2;
import com.ph.report.ui.record.ReportRecordListActivity;

import java.util.Map;

public class ARouter$$Group$$reportWork implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/reportWork/flowcard", RouteMeta.build(RouteType.ACTIVITY, ReportFlowCardListActivity.class, "/reportwork/flowcard", "reportwork", null, -1, Integer.MIN_VALUE));
    atlas.put("/reportWork/history", RouteMeta.build(RouteType.ACTIVITY, ReportRecordListActivity.class, "/reportwork/history", "reportwork", null, -1, Integer.MIN_VALUE));
    // The key ends in a slash, so "/reportWork/work" without the slash does not match it, and
    // "/reportWork/work/v2" is a separate entry for ReportWorkActivityV2.
    atlas.put("/reportWork/work/", RouteMeta.build(RouteType.ACTIVITY, ReportWorkActivity.class, "/reportwork/work/", "reportwork", null, -1, Integer.MIN_VALUE));
    atlas.put("/reportWork/work/v2", RouteMeta.build(RouteType.ACTIVITY, ReportWorkActivityV2.class, "/reportwork/work/v2", "reportwork", null, -1, Integer.MIN_VALUE));
  }
}
