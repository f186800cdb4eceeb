/*
 * Response for getMessages, holding a NetMes payload or an error, both nullable.
 */
package ru.belrobex.vpnafty.net

class NetMessages {
    var data: NetMes? = null
    var error: NetError? = null
}
