/*
 * Access and refresh token pair returned after a registration.
 */
package ru.belrobex.vpnafty.net

class NetRegisterData {
    var accessToken: String = ""
    var refreshToken: String = ""
}
