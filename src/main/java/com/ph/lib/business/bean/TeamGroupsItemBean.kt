/*
 * Member entry of a team group, of the kind held in TeamGroupsBean.teamDetailList. Every string
 * defaults to empty rather than null.
 */
package com.ph.lib.business.bean

class TeamGroupsItemBean {
    var id: String?=""
    var memberId: String?=""
    var memberCode: String?=""
    var memberName: String?=""
    var parentId: String?=""
    var date: String?=""
    var remark: String?=""
    var creatorName: String? = ""//创建者
    var lastModifierName: String? = ""//修改者
}
