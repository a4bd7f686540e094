/*
 * Pairs a card with an old and a new position index.
 */
package com.altetix.module_heat_treatment.hg.models

data class IxreVikCardCallBackBean(var oldPosition: Int, var newPosition: Int, var data: IxreVikCardBean)
