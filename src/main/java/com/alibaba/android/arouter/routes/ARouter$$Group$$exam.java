/*
 * Adds two activity routes for group "exam": an IQC order list and the main flow-card screen. Only
 * the second declares a typed extra that the router can fill when the screen opens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mimefen.module_examination.ui.iqc.IQCOrdersActivity;
import com.mimefen.module_examination.ui.product.ExamMainActivity;

import java.util.Map;

public class ARouter$$Group$$exam implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/exam/iqc/order", RouteMeta.build(RouteType.ACTIVITY, IQCOrdersActivity.class, "/exam/iqc/order", "exam", null, -1, Integer.MIN_VALUE));
    // Declares one extra, examType, with a type code the router uses when injecting its value into
    // the activity.
    atlas.put("/exam/main/flowcard", RouteMeta.build(RouteType.ACTIVITY, ExamMainActivity.class, "/exam/main/flowcard", "exam", new java.util.HashMap<String, Integer>(){{put("examType", 3); }}, -1, Integer.MIN_VALUE));
  }
}
