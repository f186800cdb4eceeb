/*
 * Registration response holding either token data or an error, both nullable.
 */
package ru.belrobex.vpnafty.net

class NetRegisterResult {
    var data: NetRegisterData? = null
    var error: NetError? = null
}
