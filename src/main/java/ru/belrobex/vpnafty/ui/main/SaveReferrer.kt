/*
 * Stores the given referrer string through dbHelper exactly as passed.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.saveReferrer(value: String) {
    dbHelper.setReferrer(value)
}
