/*
 * Maps "/startOperation/flowcard" to StartOperationFlowCardActivity in group "startoperation" by
 * putting its RouteMeta into the routing map. It declares no extra parameters for the screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.startoperation.ui.StartOperationFlowCardActivity;

import java.util.Map;

public class ARouter$$Group$$startOperation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/startOperation/flowcard", RouteMeta.build(RouteType.ACTIVITY, StartOperationFlowCardActivity.class, "/startoperation/flowcard", "startoperation", null, -1, Integer.MIN_VALUE));
  }
}
