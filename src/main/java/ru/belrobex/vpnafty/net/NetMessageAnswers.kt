/*
 * Response for getMessageAnswers, wrapping a NetMesAns payload or an error, both nullable.
 */
package ru.belrobex.vpnafty.net

class NetMessageAnswers {
    var data: NetMesAns? = null
    var error: NetError? = null
}
