/*
 * Requests the balance history from apiHelper, authenticated only by the view model's token.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetBalanceHistory

suspend fun fetchBalanceHistory(viewModel: MainActivityViewModel): NetBalanceHistory {
    return viewModel.apiHelper.balanceHistory(viewModel.token)
}
