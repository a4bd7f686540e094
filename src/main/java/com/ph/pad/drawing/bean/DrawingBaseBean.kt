/*
 * Holds an optional list of DrawingResponseBean entries, which is null unless one is passed.
 */
package com.ph.pad.drawing.bean

data class DrawingBaseBean(val list: ArrayList<DrawingResponseBean>? = null)
