/*
 * Holds a count and an optional list of the user's messages.
 */
package ru.belrobex.vpnafty.net

/**
 * One page of the user's own messages.
 */
class NetMes {
    var totalCount: Int = 0
    var messages: List<NetMessage>? = null
}
