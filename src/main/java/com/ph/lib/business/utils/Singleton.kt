/*
 * An empty object with no members, holding no state.
 */
package com.ph.lib.business.utils

object Singleton
