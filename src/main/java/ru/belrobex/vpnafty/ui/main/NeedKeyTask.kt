/*
 * Makes the view model use the key named keyName, fetching the key list on the IO dispatcher and
 * creating the key if no name matches.
 */
package ru.belrobex.vpnafty.ui.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NeedKeyTask(
  private val keyName: String,
  private val viewModel: MainActivityViewModel,
  private val mode: Int
) {

  suspend fun run() {
    val keys = withContext(Dispatchers.IO) { viewModel.updateKeys() }
    var keyFound = false
    keys?.let {
      for (key in keys) {
        if (key.name == keyName) {
          viewModel.useKey(key.guid)
          keyFound = true
        }
      }
    }
    // A null key list counts as no match, so the key is created.
    if (!keyFound) {
      viewModel.createKey(keyName, true, {}, mode)
    }
  }

}
