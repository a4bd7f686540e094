/*
 * Immutable record of seven nullable strings, each set to an empty string when it is not passed.
 */
package com.altetix.module_weld_flowcard.hg.models

data class WeldingProcess(
    val level: String? = "",
    val materialGrade: String? = "",
    val spec: String? = "",
    val flux: String? = "",
    val current: String? = "",
    val voltage: String? = "",
    val speed: String? = "",
)
