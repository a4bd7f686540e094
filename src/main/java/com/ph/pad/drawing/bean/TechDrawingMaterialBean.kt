/*
 * Seven required non-null strings, with no defaults, describe one material and its type.
 */
package com.ph.pad.drawing.bean

data class TechDrawingMaterialBean(
    val id: String,
    val materialCode: String,
    val materialName: String,
    val materialSpec: String,
    val materialTypeCode: String,
    val materialTypeId: String,
    val materialTypeName: String
)
