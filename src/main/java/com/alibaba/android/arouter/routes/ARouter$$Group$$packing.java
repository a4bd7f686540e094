/*
 * Registers three activity routes for group "packing": the main screen, a second main screen under
 * its own path, and a search path. Each entry is an independent put, so their order only matters
 * if keys repeat.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mimefen.module_packing.ui.PackingHistoryActivity;
import com.mimefen.module_packing.ui.PackingMainActivity;
import com.mimefen.module_packing.ui.PackingMainActivityV2;

import java.util.Map;

public class ARouter$$Group$$packing implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/packing/main", RouteMeta.build(RouteType.ACTIVITY, PackingMainActivity.class, "/packing/main", "packing", null, -1, Integer.MIN_VALUE));
    // Has a key and class of its own, so callers choose between PackingMainActivity and
    // PackingMainActivityV2 only by which path they request.
    atlas.put("/packing/main/v2", RouteMeta.build(RouteType.ACTIVITY, PackingMainActivityV2.class, "/packing/main/v2", "packing", null, -1, Integer.MIN_VALUE));
    // The path says search, but the class opened is PackingHistoryActivity.
    atlas.put("/packing/search", RouteMeta.build(RouteType.ACTIVITY, PackingHistoryActivity.class, "/packing/search", "packing", null, -1, Integer.MIN_VALUE));
  }
}
