/*
 * Saves the refresh token from either a Telegram result or a register result, and both overloads
 * throw if the response data is null.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetRegisterResult
import ru.belrobex.vpnafty.net.NetTelegramResult

/**
 * The Telegram overload also throws if the refresh token itself is null.
 */
internal suspend fun MainActivityViewModel.saveRefreshToken(netRes: NetTelegramResult) = dbHelper.setRefreshToken(netRes.data!!.refreshToken!!)

/**
 * This overload applies no !! to the refresh token itself.
 */
internal suspend fun MainActivityViewModel.saveRefreshToken(netRes: NetRegisterResult) {
    dbHelper.setRefreshToken(netRes.data!!.refreshToken)
}
