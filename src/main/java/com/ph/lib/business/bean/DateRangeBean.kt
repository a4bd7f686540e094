/*
 * A Serializable date range stored as strings, plus a date-type code that defaults to 1.
 */
package com.ph.lib.business.bean

import java.io.Serializable

class DateRangeBean : Serializable {
    var startDate: String? = null
    var endDate: String? = null

    //1. 今天  2 昨天
    var dateType: Int = 1
}
