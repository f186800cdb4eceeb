/*
 * Requests a balance top-up with only the current token and charge sum.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetGoTelegram

internal suspend fun MainActivityViewModel.requestTopup(): NetGoTelegram {
    val coins = "-10"

    return apiHelper.topupBalance(token, coins, _chargeSum.value.toString())
}
