/*
 * Hands the keys from a network result to dbHelper for saving.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetKeysResult

suspend fun saveKeys(viewModel: MainActivityViewModel, netRes: NetKeysResult) {
    viewModel.dbHelper.saveKeys(netRes.data)
}
