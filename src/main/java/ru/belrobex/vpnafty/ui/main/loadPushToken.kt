/*
 * Returns the push token kept by dbHelper, without any network call.
 */
package ru.belrobex.vpnafty.ui.main

suspend fun loadPushToken(viewModel: MainActivityViewModel): String {
    return viewModel.dbHelper.getPushToken()
}
