package com.ph.lib.business.bean

/**
 * The type values match the integer codes stored in TeamGroupsBean.teamType.
 */
enum class TeamGroupType(val type: Int) {
    NORMAL_PERSON(0),//普通人员
    TEAM_PERSON(1),//班组
    TEAM_GROUP(2)//班组组别
}
