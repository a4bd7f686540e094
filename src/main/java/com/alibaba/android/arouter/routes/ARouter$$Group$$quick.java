/*
 * Adds two activity routes for group "quick": one for the quick report screen and one for
 * modifying a report. The second path extends the first with "/modify", yet each is its own map
 * key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.altetix.module_quick_report_work.ui.QuickReportActivity;
import com.altetix.module_quick_report_work.ui.QuickReportWorkModifyActivity;

import java.util.Map;

public class ARouter$$Group$$quick implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/quick/reportWork/work", RouteMeta.build(RouteType.ACTIVITY, QuickReportActivity.class, "/quick/reportwork/work", "quick", null, -1, Integer.MIN_VALUE));
    // Stored separately from the entry above, so requesting the shorter path never opens the
    // modify screen.
    atlas.put("/quick/reportWork/work/modify", RouteMeta.build(RouteType.ACTIVITY, QuickReportWorkModifyActivity.class, "/quick/reportwork/work/modify", "quick", null, -1, Integer.MIN_VALUE));
  }
}
