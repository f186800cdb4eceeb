/*
 * Stores the data field of a NetGoTelegram response through the view model's
 * dbHelper.setTelegtamGuid.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetGoTelegram

class SaveTelegramGuidTask(private val viewModel: MainActivityViewModel, private val netRes: NetGoTelegram) {

  suspend fun run() {
    viewModel.dbHelper.setTelegtamGuid(netRes.data)
  }

}
