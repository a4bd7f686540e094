/*
 * Holds a person together with their team's identity and type. As a data class, it compares and
 * copies by all nine constructor properties.
 */
package com.mimefen.module_examination.hg.bean

data class PersonBean(
        var personCode: String?,
        var personName: String?,
        var personId: String?,
        var teamCode: String,
        var teamId: String?,
        var version: Int?,
        var teamType: Int?,
        var teamName: String?,
        var teamMembersName: String // 班组成员名称
)
