/*
 * Person reference where only personId is non-null and mutable.
 */
package com.ph.batchreport.models

data class PersonBean(
    val id: String?,
    val personCode: String?,
    val personName: String?,
    var personId: String,
)
