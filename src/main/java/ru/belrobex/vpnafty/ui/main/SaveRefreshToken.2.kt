package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetRegisterResult

/**
 * Throws NullPointerException when data is null; same precondition as saveAccessToken.
 */
internal suspend fun MainActivityViewModel.saveRefreshToken(netRes: NetRegisterResult) {
    dbHelper.setRefreshToken(netRes.data!!.refreshToken)
}
