/*
 * Maps "/completion/flowcard" to CompletionMainActivity in group "completion" by storing its
 * RouteMeta in the routing map. It declares no extras, so the screen receives no typed parameters
 * through this route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.module.completion.ui.CompletionMainActivity;

import java.util.Map;

public class ARouter$$Group$$completion implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/completion/flowcard", RouteMeta.build(RouteType.ACTIVITY, CompletionMainActivity.class, "/completion/flowcard", "completion", null, -1, Integer.MIN_VALUE));
  }
}
