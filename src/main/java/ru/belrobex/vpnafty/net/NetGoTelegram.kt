/*
 * String-or-error response used by goTelegram, getKey and topupBalance; data defaults to empty.
 */
package ru.belrobex.vpnafty.net

class NetGoTelegram {
    var error: NetError? = null
    var data: String = ""
}
