/*
 * Mutable holder for used and total capacity as strings, both starting at "0".
 */
package com.ph.pad.drawing.bean

class UsedCapacityBean {
    var usedCapacity = "0"
    var totalCapacity = "0"
}
