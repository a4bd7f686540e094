/*
 * Holds one synchronization task card. It is built with only an id, and the rest of its mutable
 * fields are set afterwards. Computed properties turn numeric codes and count strings into labels,
 * flags and integers. Nothing is cached, so each read reflects the current field values.
 */
package com.mimefen.module_examination.hg.bean

import android.text.TextUtils

/**
 * 同步任务卡片
 */
data class QmsSynchronizationBean(  val id :String){

    /**
     * 检验编号
     */
    var inspectionId:String=""
    /**
     * 检验方案id
     */
    var inspectionSolutionId:String=""
    /**
     * 检验类型 1-工序检 2-首检 3-终检
     */
    var inspectionType:Int=0

    /**
     * 是否急单 1-急单 其他-否
     */
    var urgent:Int=0

    var errorMessage:String=""

    var cardNo:String=""
    var inspectionPersonName:String=""
    var inspectionDate:String=""
    var reworkQty:String=""
    var qualifiedQty:String=""
    var pause:Int=0
    var scrapQty:String=""
    var processCode:String=""
    var processName:String=""
    var qualified:Int=0
    var remark:String?=null
    var productStandard:String=""
    var productCode:String=""
    var productName:String=""
    var planStartDate:String=""
    var planStartTime:String? = null

    var flowCardProgressId:String=""

    // 检验次数
    var inspectionConfirmedCount:String? = null

    // 未确认的检验记录数
    var inspectionUnConfirmedCount:String? = null

    var isItemExpand = false

    val examResult:String
        get() {

            // Only a qualified value of 0 shows as a pass; any other value, such as 1 or -1, shows
            // as a fail.
            return if(qualified == 0) "合格" else "不合格"
        }

    val inspectionTimes:Int
        get() {
            // A null or empty count gives 0. Any other text goes through toInt, which throws on
            // non-integer text such as "3.0".
            return if (TextUtils.isEmpty(inspectionConfirmedCount)) 0 else inspectionConfirmedCount!!.toInt()
        }

    val showPlanStartDate:String?
        get() {
            // Uses planStartDate when planStartTime is null or empty. Otherwise a time longer than
            // 16 characters keeps only its first 16, so a 19-character value with seconds loses
            // its last three characters.
            return if(TextUtils.isEmpty(planStartTime)){
                 planStartDate
            }else{
               if (planStartTime!!.length>16){
                   planStartTime!!.substring(0,16)
               }else{
                   planStartTime
               }
            }
        }

    val inspectionTypeLabel:String
        get(){
            // Unrecognised codes, including the default 0, get the same label as type 1.
            return when(inspectionType){
                1 -> "工序检"
                2 -> "首检"
                3 -> "终检"
                else -> "工序检"
            }
        }

    fun hasUnConfirmedRecord():Boolean{
        // Parses the count the same way as inspectionTimes; only a count above zero counts as
        // unconfirmed.
        val count = if (TextUtils.isEmpty(inspectionUnConfirmedCount)) 0 else inspectionUnConfirmedCount!!.toInt()
        return count > 0
    }

    /**
     * Only a value of exactly 1 counts as paused; 0 or any other number is false, and isUrgent
     * below follows the same rule.
     */
    val isPause:Boolean get() = 1 == pause

    val isUrgent:Boolean get() = 1 == urgent

}
