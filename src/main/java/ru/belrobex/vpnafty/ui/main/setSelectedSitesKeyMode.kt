/*
 * Stores a fixed key mode label through dbHelper, ignoring any previous mode.
 */
package ru.belrobex.vpnafty.ui.main

suspend fun setSelectedSitesKeyMode(viewModel: MainActivityViewModel) {
    viewModel.dbHelper.setKeyMode("Избранные сайты")
}
