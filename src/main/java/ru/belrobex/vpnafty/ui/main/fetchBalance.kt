/*
 * Asks apiHelper for the balance, sending the view model's token and curVersion together with the
 * given pushToken.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetBalanceResult

suspend fun fetchBalance(viewModel: MainActivityViewModel, pushToken: String): NetBalanceResult {
    return viewModel.apiHelper.getBalance(viewModel.token, viewModel.curVersion, pushToken)
}
