/*
 * Holds the account balance and the optional subscription end from the server.
 */
package ru.belrobex.vpnafty.net

/**
 * subscription is the paid period's end as "yyyy-MM-dd'T'HH:mm:ss", or null without one.
 */
class NetBalanceDescr {
    var balance: Double = 0.0
    var subscription: String? = null
}
