/*
 * Mutable balance entry with sum, date and description, all empty by default.
 */
package ru.belrobex.vpnafty.net

class NetBalance {
    var sum: Double = 0.0
    var date: String = ""
    var description: String = ""
}
