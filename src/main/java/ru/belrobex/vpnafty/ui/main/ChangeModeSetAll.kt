/*
 * Stores the fixed mode label "Все" through dbHelper.setKeyMode.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.changeModeSetAll() {
    dbHelper.setKeyMode("Все")
}
