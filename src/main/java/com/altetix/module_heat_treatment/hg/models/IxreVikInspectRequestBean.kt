/*
 * Pairs a primary id with a nullable list of inspection photograph strings.
 */
package com.altetix.module_heat_treatment.hg.models

class IxreVikInspectRequestBean {
    var id:String?=""//主键id
    var openingPhotographList:ArrayList<String>?=null //入检照片
}
