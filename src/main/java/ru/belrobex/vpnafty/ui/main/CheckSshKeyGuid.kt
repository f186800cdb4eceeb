/*
 * Returns the key guid string that dbHelper currently holds.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.checkSshKeyGuid(): String {
    return dbHelper.getKeyGuid()
}
