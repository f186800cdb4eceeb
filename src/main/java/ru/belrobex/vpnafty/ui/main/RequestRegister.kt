/*
 * Forwards a registration body to apiHelper and returns its result unchanged.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetRegister
import ru.belrobex.vpnafty.net.NetRegisterResult

internal suspend fun MainActivityViewModel.requestRegister(body: NetRegister): NetRegisterResult {
    return apiHelper.register(body)
}
