package ru.belrobex.vpnafty.ui.main

/**
 * Выставляет режим ключей в значение "Все".
 */
suspend fun MainActivityViewModel.setAllKeysMode() {
    // Stores the literal label "Все", the same value setAllKeysModeAfterUse writes.
    dbHelper.setKeyMode("Все")
}
