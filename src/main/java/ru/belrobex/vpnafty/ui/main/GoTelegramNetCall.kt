/*
 * Calls apiHelper.goTelegram with no token or other argument and returns its result.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetGoTelegram

class GoTelegramNetCall(private val viewModel: MainActivityViewModel) {

  suspend fun call(): NetGoTelegram {
    return viewModel.apiHelper.goTelegram()
  }

}
