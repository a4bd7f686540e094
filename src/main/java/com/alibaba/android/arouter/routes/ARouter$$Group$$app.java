/*
 * Registers four activity screens under the group "app" by putting one RouteMeta per path into the
 * map handed to loadInto. A later lookup by path then finds the class to launch and the extras it
 * accepts. An entry stays only until another put uses the same key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.integrated.ui.choose.ChooseMembersActivity;
import com.ph.integrated.ui.choose.LoginByAccountActivity;
import com.ph.integrated.ui.choose.VerificationActivity;
import com.ph.integrated.ui.error.NetworkErrorByLoginActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Declares two extras, isFromHome and memberListString, each mapped to a type code the router
    // uses when filling that field. The double-brace form builds an anonymous HashMap subclass
    // whose initializer adds the entries.
    atlas.put("/app/choose/member", RouteMeta.build(RouteType.ACTIVITY, ChooseMembersActivity.class, "/app/choose/member", "app", new java.util.HashMap<String, Integer>(){{put("isFromHome", 0); put("memberListString", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/login/device", RouteMeta.build(RouteType.ACTIVITY, LoginByAccountActivity.class, "/app/login/device", "app", null, -1, Integer.MIN_VALUE));
    // The map key keeps the capital E of networkError while the stored path is all lower case, so
    // only the mixed-case key string finds this entry.
    atlas.put("/app/login/networkError", RouteMeta.build(RouteType.ACTIVITY, NetworkErrorByLoginActivity.class, "/app/login/networkerror", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/verification", RouteMeta.build(RouteType.ACTIVITY, VerificationActivity.class, "/app/verification", "app", new java.util.HashMap<String, Integer>(){{put("isFromHome", 0); }}, -1, Integer.MIN_VALUE));
  }
}
