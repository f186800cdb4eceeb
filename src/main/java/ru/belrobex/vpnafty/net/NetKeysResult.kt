/*
 * Response for getKeys: a nullable list of NetKey entries or an error.
 */
package ru.belrobex.vpnafty.net

class NetKeysResult {
    var data: List<NetKey>? = null
    var error: NetError? = null
}
