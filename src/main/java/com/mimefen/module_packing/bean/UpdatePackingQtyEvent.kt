/*
 * Empty class with no fields; an instance carries only its type.
 */
package com.mimefen.module_packing.bean

class UpdatePackingQtyEvent
