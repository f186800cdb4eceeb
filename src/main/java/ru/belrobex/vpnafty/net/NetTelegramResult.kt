/*
 * Telegram response holding either login data or an error, both nullable.
 */
package ru.belrobex.vpnafty.net

class NetTelegramResult {
    var data: NetTelegramData? = null
    var error: NetError? = null
}
