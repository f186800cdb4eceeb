/*
 * Stores the given key guid through the view model's dbHelper.setKeyGuid.
 */
package ru.belrobex.vpnafty.ui.main

class SaveKeyGuidTask(private val viewModel: MainActivityViewModel, private val keyGuid: String) {

  suspend fun run() {
    viewModel.dbHelper.setKeyGuid(keyGuid)
  }

}
