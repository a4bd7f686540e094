/*
 * Fills the routing map with three destinations for group "drawing": two activity screens and one
 * provider. Each is keyed by its path, so callers reach the drawing screen, the tech-drawing list
 * or the query service by string alone.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.pad.drawing.provider.DrawingQueryProvider;
import com.ph.pad.drawing.ui.DrawingActivity;
import com.ph.pad.drawing.ui.TechDrawingMainActivity;

import java.util.Map;

public class ARouter$$Group$$drawing implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/drawing/path", RouteMeta.build(RouteType.ACTIVITY, DrawingActivity.class, "/drawing/path", "drawing", null, -1, Integer.MIN_VALUE));
    // Typed PROVIDER rather than ACTIVITY, so this path names a service class instead of a screen
    // to start.
    atlas.put("/drawing/query/provider", RouteMeta.build(RouteType.PROVIDER, DrawingQueryProvider.class, "/drawing/query/provider", "drawing", null, -1, Integer.MIN_VALUE));
    atlas.put("/drawing/techdrawinglist/activity", RouteMeta.build(RouteType.ACTIVITY, TechDrawingMainActivity.class, "/drawing/techdrawinglist/activity", "drawing", null, -1, Integer.MIN_VALUE));
  }
}
