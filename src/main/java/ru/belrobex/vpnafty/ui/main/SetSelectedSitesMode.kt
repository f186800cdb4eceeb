package ru.belrobex.vpnafty.ui.main

/**
 * Выставляет режим ключей в значение "Избранные сайты".
 */
suspend fun MainActivityViewModel.setSelectedSitesMode() {
    // Stores the literal label "Избранные сайты" as the key mode string.
    dbHelper.setKeyMode("Избранные сайты")
}
