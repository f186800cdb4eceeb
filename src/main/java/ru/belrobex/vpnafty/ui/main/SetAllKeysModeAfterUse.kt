package ru.belrobex.vpnafty.ui.main

/**
 * Выставляет режим ключей в значение "Все".
 */
suspend fun MainActivityViewModel.setAllKeysModeAfterUse() {
    // Writes the same "Все" value as setAllKeysMode, so both give one state.
    dbHelper.setKeyMode("Все")
}
