/*
 * Enumerates five view type constants: ET, RV, SC, VIEW and SRL.
 */
package com.ph.arch.lib.logan.replay

enum class ViewTypeEnum {
    ET, RV, SC, VIEW, SRL
}
