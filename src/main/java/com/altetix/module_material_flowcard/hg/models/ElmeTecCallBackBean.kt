/*
 * Carries the bean with its old and new list positions.
 */
package com.altetix.module_material_flowcard.hg.models

/**
 * As a data class, equality compares all three properties.
 */
data class ElmeTecCallBackBean(var oldPosition: Int, var newPosition: Int, var data: ElmeTecBean)
