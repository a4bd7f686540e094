/*
 * An immutable request status with an optional code and message, created only through the
 * companion factories because the constructor is private.
 */
package com.ph.arch.lib.base.repository

data class NetState private constructor(
    val status: Status,
    val code: String? = null,
    val msg: String? = null
) {

    enum class Status {
        LOADING,
        SUCCESS,
        ERROR,
        FILTER
    }

    companion object {

        /**
         * Success and loading are shared single instances, so every call returns the same object,
         * while error and filter build a new state each time.
         */
        private val SUCCESS = NetState(Status.SUCCESS, "200", "成功")
        private val LOADING = NetState(Status.LOADING, "0", "加载中")

        fun success(): NetState {
            return SUCCESS
        }

        fun loading(): NetState {
            return LOADING
        }

        fun error(code: String?, msg: String?): NetState {
            return NetState(Status.ERROR, code, msg)
        }

        fun filter(code: String?, msg: String?): NetState {
            return NetState(Status.FILTER, code, msg)
        }
    }
}
