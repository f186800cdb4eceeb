/*
 * Requests a balance top-up with the token, charge sum and email; _email.value must be non-null.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetGoTelegram

internal suspend fun MainActivityViewModel.requestTinkoffTopup(): NetGoTelegram {
    return apiHelper.topupBalance(token, "-11", _chargeSum.value.toString(), _email.value!!)
}
