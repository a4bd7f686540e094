/*
 * Callbacks for update info and hotfix gating; onHotfixFiles has an empty default, so implementers
 * may skip it.
 */
package com.ph.appupdate.hotfix

import com.ph.appupdate.bean.Data
import com.ph.appupdate.bean.UpdateInfoBean2

interface HotfixCallback {
    fun onUpdateInfo(data: UpdateInfoBean2)
    fun shouldShowHotfix(data: Data): Boolean
    fun onHotfixFiles(newVersion:String?,files:ArrayList<String>?){

    }
}
