/*
 * Stores the fixed mode label "Избранные сайты" through dbHelper.setKeyMode.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.changeModeSetFavorites() {
    dbHelper.setKeyMode("Избранные сайты")
}
