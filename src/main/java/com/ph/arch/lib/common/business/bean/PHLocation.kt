/*
 * Mutable longitude and latitude pair with data-class equality and copy.
 */
package com.ph.arch.lib.common.business.bean

data class PHLocation(var longitude: Double, var latitude: Double)
