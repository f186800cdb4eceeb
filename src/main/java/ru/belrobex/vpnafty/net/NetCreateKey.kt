/*
 * Response for createKey, holding the new key's data or an error.
 */
package ru.belrobex.vpnafty.net

class NetCreateKey {
    var error: NetError? = null
    var data: NetCreateKeyData? = null
}
