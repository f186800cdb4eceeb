/*
 * Passes the view model's token and the given key guid to apiHelper.getKey and returns its
 * NetGoTelegram result.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetGoTelegram

class GetKeyNetCall(private val viewModel: MainActivityViewModel, private val keyGuid: String) {

  suspend fun call(): NetGoTelegram {
    return viewModel.apiHelper.getKey(viewModel.token, keyGuid)
  }

}
