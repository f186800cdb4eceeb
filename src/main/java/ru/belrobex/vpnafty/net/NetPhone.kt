/*
 * Request body for sendCode, carrying only the phone number string.
 */
package ru.belrobex.vpnafty.net

class NetPhone {
    var phoneNumber: String = ""
}
