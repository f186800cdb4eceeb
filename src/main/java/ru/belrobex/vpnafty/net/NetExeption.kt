/*
 * Request body for sendException, carrying a user id and description text.
 */
package ru.belrobex.vpnafty.net

class NetExeption {
    var userId: String = ""
    var description: String = ""
}
