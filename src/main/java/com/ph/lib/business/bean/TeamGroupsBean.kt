/*
 * Team record that holds its members in teamDetailList. teamType takes the same Int codes as
 * TeamGroupType.
 */
package com.ph.lib.business.bean

class TeamGroupsBean {
    var id:String?=""
    var teamName:String?=""
    var teamCode:String?=""
    var teamMembersName:String?=""
    var teamType: Int? = 0//0 普通人员//1 班组//2 班组组别
    var teamDetailList:java.util.ArrayList<TeamGroupsItemBean>?=null
    var version:Int?=null
}
