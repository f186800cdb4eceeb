/*
 * Sends the key guid and mode with token through apiHelper, returning NetDeleteKey.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.net.NetDeleteKey

internal suspend fun MainActivityViewModel.changeModeSetKeyMode(key: Keys, mode: String): NetDeleteKey {
    return apiHelper.setKeyMode(token, key.guid, mode)
}
