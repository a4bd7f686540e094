package com.altetix.module_weld_flowcard.hg.models

/**
 * Holds the two lists that MireNexBean does not carry through a parcel.
 */
class WeldListRecordDetailBean {
    var detailDTOList: ArrayList<ProcessRequirementBean>? = null
    var recordDTOList: ArrayList<WeldExamBean>? = null
}
