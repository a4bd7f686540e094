/*
 * Read-only record that links one material, with its code, name, spec and type, to a tech route's
 * code, name and version.
 */
package com.ph.pad.drawing.bean

data class TechRouteBean(
    val id: String,
    val materialCode: String,
    val materialId: String,
    val materialName: String,
    val materialSpec: String,
    val materialTypeCode: String,
    val materialTypeId: String,
    val materialTypeName: String,
    val techrouteCode: String,
    val techrouteName: String,
    val techrouteVersion: String
)
