/*
 * Mutable limit defaults plus two optional nested limit sets, pad and pda.
 */
package com.ph.arch.lib.http.bean

class AppApolloMaxCount {
    var pad: MesApolloMaxCount? = null
    var pda: MesApolloMaxCount? = null
    var maxLength = 20
    var ttl: Long = 1000
    var concurrency = true
    var concurrencyLength = 20
}
