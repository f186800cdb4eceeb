/*
 * Stores the data field of a NetGoTelegram response through the view model's dbHelper.setKeyData.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetGoTelegram

class SaveKeyDataTask(private val viewModel: MainActivityViewModel, private val netRes: NetGoTelegram) {

  suspend fun run() {
    viewModel.dbHelper.setKeyData(netRes.data)
  }

}
