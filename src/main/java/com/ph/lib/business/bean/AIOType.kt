/*
 * Three operation kinds, each paired with a fixed integer code.
 */
package com.ph.lib.business.bean

enum class AIOType(val type: Int) {

    START_OPERATION(1),

    REPORT(2),

    REWORK(3)

}
