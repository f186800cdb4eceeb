/*
 * Persists just the name of the given key via dbHelper.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.db.entity.Keys

// Обновить имя ключа
suspend fun MainActivityViewModel.applyKeyName(key: Keys) {
    dbHelper.setKeyName(key.name)
}
