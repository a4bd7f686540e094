/*
 * Adds two activity routes for group "examhg", pointing at the HG variants of the IQC order list
 * and the main exam screen. Only the main screen declares a typed extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mimefen.module_examination.hg.ui.iqc.HGIQCOrdersActivity;
import com.mimefen.module_examination.hg.ui.product.HGExamMainActivity;

import java.util.Map;

public class ARouter$$Group$$examHG implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/examHG/iqc/order/hg", RouteMeta.build(RouteType.ACTIVITY, HGIQCOrdersActivity.class, "/examhg/iqc/order/hg", "examhg", null, -1, Integer.MIN_VALUE));
    // Declares the extra examType with the same type code as the non-HG exam route, so both
    // screens accept it the same way.
    atlas.put("/examHG/main/flowcard", RouteMeta.build(RouteType.ACTIVITY, HGExamMainActivity.class, "/examhg/main/flowcard", "examhg", new java.util.HashMap<String, Integer>(){{put("examType", 3); }}, -1, Integer.MIN_VALUE));
  }
}
