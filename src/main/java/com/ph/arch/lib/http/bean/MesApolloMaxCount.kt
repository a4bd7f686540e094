/*
 * Mutable set of limits: length, ttl, concurrency flag and concurrency length.
 */
package com.ph.arch.lib.http.bean

class MesApolloMaxCount {
    var maxLength = 20
    var ttl: Long = 1000
    var concurrency = true
    var concurrencyLength = 20
}
