/*
 * Persists the access token from a registration result whose data must be non-null.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetRegisterResult

internal suspend fun MainActivityViewModel.saveAccessToken(netRes: NetRegisterResult) {
    dbHelper.setToken(netRes.data!!.accessToken)
}
