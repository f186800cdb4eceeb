/*
 * Carries the text of an error the server reports.
 */
package ru.belrobex.vpnafty.net

/**
 * Server error text, shown as is by the screens.
 */
class NetError {
    var message: String = ""
}
