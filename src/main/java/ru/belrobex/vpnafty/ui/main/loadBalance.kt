/*
 * Reads the stored balance from dbHelper and returns it as a Double.
 */
package ru.belrobex.vpnafty.ui.main

suspend fun loadBalance(viewModel: MainActivityViewModel): Double {
    return viewModel.dbHelper.getBalance()
}
