/*
 * Fetches the key matching curKeyGuid, throwing if dbHelper finds none.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.db.entity.Keys

internal suspend fun MainActivityViewModel.changeModeCurrentKey(): Keys {
    return dbHelper.keyByGuid(curKeyGuid)!!
}
