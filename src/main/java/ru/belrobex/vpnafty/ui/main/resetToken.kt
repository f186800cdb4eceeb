/*
 * Replaces the token stored through dbHelper with an empty string value.
 */
package ru.belrobex.vpnafty.ui.main

suspend fun resetToken(viewModel: MainActivityViewModel) {
    viewModel.dbHelper.setToken("")
}
