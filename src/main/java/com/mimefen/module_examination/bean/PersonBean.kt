/*
 * Plain holder for a person's code, name and id, together with their team's code, id, type, name,
 * version and member names.
 */
package com.mimefen.module_examination.bean

data class PersonBean(
    var personCode : String?,
    var personName : String?,
    var personId : String?,
    var teamCode : String,
    var teamId : String?,
    var version : Int?,

    var teamType : Int?,
    var teamName : String?,
    var teamMembersName : String
)
