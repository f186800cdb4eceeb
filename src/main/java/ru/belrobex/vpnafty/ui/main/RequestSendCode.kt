/*
 * Passes a phone wrapper to apiHelper.sendCode and returns the NetDeleteKey response.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetDeleteKey
import ru.belrobex.vpnafty.net.NetPhone

internal suspend fun MainActivityViewModel.requestSendCode(phone: NetPhone): NetDeleteKey {
    return apiHelper.sendCode(phone)
}
