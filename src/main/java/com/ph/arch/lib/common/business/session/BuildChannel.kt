/*
 * Holds a nullable channel value, null until assigned; ignore does nothing with its argument.
 */
package com.ph.arch.lib.common.business.session

object BuildChannel {
    var channel: String? = null

    fun ignore(channel: String?){
        // 空实现
    }
}
