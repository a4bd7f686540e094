/*
 * Maps "/heat/treatment/task/hg" to IxreVikTaskActivity in group "heat" by putting its RouteMeta
 * into the routing map. It declares no extras for the screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.altetix.module_heat_treatment.hg.ui.IxreVikTaskActivity;

import java.util.Map;

public class ARouter$$Group$$heat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/heat/treatment/task/hg", RouteMeta.build(RouteType.ACTIVITY, IxreVikTaskActivity.class, "/heat/treatment/task/hg", "heat", null, -1, Integer.MIN_VALUE));
  }
}
