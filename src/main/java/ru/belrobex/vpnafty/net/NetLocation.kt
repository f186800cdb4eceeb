/*
 * One server location, with display name, display order and a phone-required flag.
 */
package ru.belrobex.vpnafty.net

class NetLocation {
    var id: Int = 0
    var name: String = ""

    var displayName: String = ""

    var displayOrder: Int = 0

    var requirePhone: Boolean = false
}
