/*
 * Request body carrying the phone number, code and referrer for registration.
 */
package ru.belrobex.vpnafty.net

class NetRegister {
    var phoneNumber: String = ""
    var code: String = ""
    var referrer: String = ""
}
