/*
 * Returns the locally stored key data string read through dbHelper.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.checkLocalKeyData(): String {
    return dbHelper.getKeyData()
}
