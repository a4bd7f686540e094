/*
 * Pairs a NetState with optional data and carries retry and refresh actions. The factories mirror
 * NetState's, and loading has null data.
 */
package com.ph.arch.lib.base.repository

data class NetStateResponse<T>(var state: NetState, var data: T?) {
    /**
     * The factories never assign these lateinit actions, so reading one before a caller sets it
     * throws. They also sit outside the constructor, so data-class equality and copy ignore them.
     */
    lateinit var retry: () -> Unit
    lateinit var refresh: () -> Unit

    companion object {
        fun <T> success(data: T): NetStateResponse<T> {
            return NetStateResponse(NetState.success(), data)
        }

        fun <T> loading(): NetStateResponse<T> {
            return NetStateResponse(NetState.loading(), null)
        }

        fun <T> error(code: String?, msg: String?, data: T?): NetStateResponse<T> {
            return NetStateResponse(NetState.error(code, msg), data)
        }

        fun <T> filter(code: String?, msg: String?, data: T): NetStateResponse<T> {
            return NetStateResponse(NetState.filter(code, msg), data)
        }

    }
}
