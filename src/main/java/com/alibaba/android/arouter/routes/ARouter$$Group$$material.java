/*
 * Maps "/material/flowcard/hg" to ElmeTecTableActivity in group "material" by storing its
 * RouteMeta in the routing map. It declares no extra parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.altetix.module_material_flowcard.hg.ui.ElmeTecTableActivity;

import java.util.Map;

public class ARouter$$Group$$material implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/material/flowcard/hg", RouteMeta.build(RouteType.ACTIVITY, ElmeTecTableActivity.class, "/material/flowcard/hg", "material", null, -1, Integer.MIN_VALUE));
  }
}
