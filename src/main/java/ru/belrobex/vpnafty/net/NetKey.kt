/*
 * One key from getKeys, with numeric mode, protocol and location plus strings.
 */
package ru.belrobex.vpnafty.net

class NetKey {
    var mode: Int = 0
    var protocol: Int = 0
    var serverLocationId: Int = 0
    var guid: String = ""
    var name: String = ""
    var serverHost: String = ""
}
