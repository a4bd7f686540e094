/*
 * Adds two activity routes for group "cardsplitting" to the routing map passed to loadInto. One
 * path leads to the flow-card list screen and the other to the process list screen. Neither
 * declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ph.cardSplit.ui.process.CardProcessListActivity;
import com.ph.cardSplit.ui.split.CardListActivity;

import java.util.Map;

public class ARouter$$Group$$cardSplitting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capital S of cardSplitting while the stored path and group are
    // lower-cased.
    atlas.put("/cardSplitting/flowcard", RouteMeta.build(RouteType.ACTIVITY, CardListActivity.class, "/cardsplitting/flowcard", "cardsplitting", null, -1, Integer.MIN_VALUE));
    atlas.put("/cardSplitting/process", RouteMeta.build(RouteType.ACTIVITY, CardProcessListActivity.class, "/cardsplitting/process", "cardsplitting", null, -1, Integer.MIN_VALUE));
  }
}
