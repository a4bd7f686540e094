/*
 * Maps "/weld/flowcard/hg" to MireNexTableActivity in group "weld" by storing its RouteMeta in the
 * routing map. It declares no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.altetix.module_weld_flowcard.hg.ui.MireNexTableActivity;

import java.util.Map;

public class ARouter$$Group$$weld implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/weld/flowcard/hg", RouteMeta.build(RouteType.ACTIVITY, MireNexTableActivity.class, "/weld/flowcard/hg", "weld", null, -1, Integer.MIN_VALUE));
  }
}
