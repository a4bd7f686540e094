/*
 * Immutable pair of a nullable recipient name and id, compared by value.
 */
package com.altetix.module_weld_flowcard.hg.models

data class PersonBean(
    val recipientName: String?, //名称
    val recipientId: String? //名称Id
)
