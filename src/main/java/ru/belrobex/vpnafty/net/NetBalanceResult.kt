/*
 * Response returned by getBalance; either field stays null when absent.
 */
package ru.belrobex.vpnafty.net

class NetBalanceResult {
    var data: NetBalanceDescr? = null
    var error: NetError? = null
}
