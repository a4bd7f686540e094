/*
 * Holds scan settings: an all flag plus two nullable string lists, list and blackList.
 */
package com.ph.arch.lib.common.business.bean

import java.util.ArrayList

class AppScanConfig{
     var all:Boolean = false
     var list : ArrayList<String>? = null
     var blackList : ArrayList<String>? = null
}
