/*
 * Holds one balance-history response: a count and an optional list.
 */
package ru.belrobex.vpnafty.net

/**
 * One page of balance history, newest first; history is read only when totalCount is positive.
 */
class NetBalanceData {
    var totalCount: Int = 0
    var history: List<NetBalance>? = null
}
