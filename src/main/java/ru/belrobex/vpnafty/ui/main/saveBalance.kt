/*
 * Stores the fetched balance as text; throws NullPointerException when netRes.data is null.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetBalanceResult

suspend fun saveBalance(viewModel: MainActivityViewModel, netRes: NetBalanceResult) {
    viewModel.dbHelper.setBalance(netRes.data!!.balance.toString())
}
