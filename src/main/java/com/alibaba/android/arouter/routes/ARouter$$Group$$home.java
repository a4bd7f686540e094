/*
 * Adds two activity routes for group "home": one for choosing a process and one whose path names
 * module selection. Each is a plain path-to-class entry with no declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.main.ui.MainActivity;
import com.ph.main.ui.process.ChooseProcessActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/choose/process", RouteMeta.build(RouteType.ACTIVITY, ChooseProcessActivity.class, "/home/choose/process", "home", null, -1, Integer.MIN_VALUE));
    // The path speaks of selecting a module, but the class opened is MainActivity, so callers
    // reach the main screen through this key.
    atlas.put("/home/select/module", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/select/module", "home", null, -1, Integer.MIN_VALUE));
  }
}
