/*
 * Holds a nullable scanner string list and two Long timings, defaulting to 1800 and 300.
 */
package com.ph.arch.lib.common.business.bean

import java.util.ArrayList

//读码-码box相关
class AppApolloConfig {
     var scanner : ArrayList<String>? = null
     var traceDuration: Long = 1800
     var inputTime: Long = 300
}
