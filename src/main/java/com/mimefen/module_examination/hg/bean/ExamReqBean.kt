/*
 * Collects the inputs of one inspection submission: the flow card and equipment, quantities as
 * nullable strings, remark records, team group, reporting person and finish time.
 */
package com.mimefen.module_examination.hg.bean

import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.TeamGroupsBean

import java.util.ArrayList

class ExamReqBean {
    var inspectionType : Int = 1
    var flowCardBean: FlowCardBean ?= null
    var equipmentBean: EquipmentBean?=null
    //实际
    var qualifiedQty:String?=null
    var detectionQty:String?=null
    var reworkQty:String?=null
    var scrapQty:String?=null
    var scrapQtyByProcess:String?=null
    var scrapQtyByMaterial:String?=null
    var scrapQtyByOthers:String?=null
    //处置记录
    var remarkList: ArrayList<RemarkBean> = arrayListOf()
    //班组
    var teamGroup: TeamGroupsBean?= null
    //其他
    var reportPerson:PersonBean?=null
    var finishTime: String?=null//检测完成时间
    var remarks:String?=null
}
