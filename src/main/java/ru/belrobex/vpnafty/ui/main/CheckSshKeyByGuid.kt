/*
 * Fetches the key with the given guid, throwing if dbHelper returns null.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.db.entity.Keys

internal suspend fun MainActivityViewModel.checkSshKeyByGuid(keyGuid: String): Keys {
    return dbHelper.keyByGuid(keyGuid)!!
}
