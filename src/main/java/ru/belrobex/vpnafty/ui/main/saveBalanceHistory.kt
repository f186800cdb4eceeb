/*
 * Passes the fetched history data unchanged to dbHelper for local storage.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetBalanceHistory

suspend fun saveBalanceHistory(viewModel: MainActivityViewModel, netRes: NetBalanceHistory) {
    viewModel.dbHelper.saveBalanceHistory(netRes.data)
}
