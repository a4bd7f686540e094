/*
 * Immutable process choice whose data-class equality compares id, code and name.
 */
package com.ph.module.completion.bean

data class CompletionFilterProcessBean(val id: String, val processCode: String, val processName: String)
