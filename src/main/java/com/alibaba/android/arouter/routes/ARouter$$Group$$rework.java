/*
 * Registers three activity routes for group "rework": a flow-card list and two history screens.
 * Callers choose ReworkRecordListActivity or ReworkRecordListActivityV2 by path. None of these
 * entries declares extra parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.rework.ui.main.ReworkFlowCardListActivity;
import com.ph.rework.ui.record.ReworkRecordListActivity;
import com.ph.rework.ui.record.ReworkRecordListActivityV2;

import java.util.Map;

public class ARouter$$Group$$rework implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rework/flowcard", RouteMeta.build(RouteType.ACTIVITY, ReworkFlowCardListActivity.class, "/rework/flowcard", "rework", null, -1, Integer.MIN_VALUE));
    atlas.put("/rework/history", RouteMeta.build(RouteType.ACTIVITY, ReworkRecordListActivity.class, "/rework/history", "rework", null, -1, Integer.MIN_VALUE));
    // The "/v2" suffix makes a separate key, so the plain history path keeps opening the first
    // record list.
    atlas.put("/rework/history/v2", RouteMeta.build(RouteType.ACTIVITY, ReworkRecordListActivityV2.class, "/rework/history/v2", "rework", null, -1, Integer.MIN_VALUE));
  }
}
