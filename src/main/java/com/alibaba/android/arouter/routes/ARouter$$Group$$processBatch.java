/*
 * Registers three activity routes for group "processbatch": a flow-card list, a history list and a
 * work screen. They share the reportWork path prefix and sit in one group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.process.batch.report.ui.main.ProcessBatchReportFlowCardListActivity;
import com.ph.process.batch.report.ui.main.ProcessBatchReportWorkActivity;
import com.ph.process.batch.report.ui.record.ProcessBatchReportRecordListActivity;

import java.util.Map;

public class ARouter$$Group$$processBatch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path differ only in case, e.g. "/processBatch/reportWork/flowcard" versus
    // "/processbatch/reportwork/flowcard".
    atlas.put("/processBatch/reportWork/flowcard", RouteMeta.build(RouteType.ACTIVITY, ProcessBatchReportFlowCardListActivity.class, "/processbatch/reportwork/flowcard", "processbatch", null, -1, Integer.MIN_VALUE));
    atlas.put("/processBatch/reportWork/history", RouteMeta.build(RouteType.ACTIVITY, ProcessBatchReportRecordListActivity.class, "/processbatch/reportwork/history", "processbatch", null, -1, Integer.MIN_VALUE));
    // The key ends in a slash, so a request for "/processBatch/reportWork/work" without it is a
    // different string and finds no entry here.
    atlas.put("/processBatch/reportWork/work/", RouteMeta.build(RouteType.ACTIVITY, ProcessBatchReportWorkActivity.class, "/processbatch/reportwork/work/", "processbatch", null, -1, Integer.MIN_VALUE));
  }
}
