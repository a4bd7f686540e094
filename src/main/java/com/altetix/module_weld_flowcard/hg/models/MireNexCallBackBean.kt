/*
 * Pairs a MireNexBean with two Int positions, an old one and a new one.
 */
package com.altetix.module_weld_flowcard.hg.models

data class MireNexCallBackBean(var oldPosition: Int, var newPosition: Int, var data: MireNexBean)
