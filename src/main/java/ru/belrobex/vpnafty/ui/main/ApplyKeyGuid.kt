/*
 * Persists just the guid of the given key via dbHelper.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.db.entity.Keys

// Обновить идентификатор ключа
suspend fun MainActivityViewModel.applyKeyGuid(key: Keys) {
    dbHelper.setKeyGuid(key.guid)
}
