/*
 * Passes the view model's token and the given key guid to apiHelper.deleteKey and returns its
 * result unchanged.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetDeleteKey

class DeleteKeyNetCall(private val viewModel: MainActivityViewModel, private val keyGuid: String) {

  suspend fun call(): NetDeleteKey {
    return viewModel.apiHelper.deleteKey(viewModel.token, keyGuid)
  }

}
