/*
 * Response for balanceHistory: nullable data or error, both null by default.
 */
package ru.belrobex.vpnafty.net

class NetBalanceHistory {
    var data: NetBalanceData? = null
    var error: NetError? = null
}
