/*
 * Writes the given key, with any changed fields, back through dbHelper.updateKey.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.db.entity.Keys

internal suspend fun MainActivityViewModel.changeModeUpdateKey(key: Keys) {
    dbHelper.updateKey(key)
}
