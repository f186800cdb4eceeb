/*
 * The created key's guid and key strings, empty until filled from a response.
 */
package ru.belrobex.vpnafty.net

class NetCreateKeyData {
    var guid: String = ""
    var key: String = ""

}
