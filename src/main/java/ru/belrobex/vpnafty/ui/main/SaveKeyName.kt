/*
 * Passes the given key name straight to the database helper for storage.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.saveKeyName(keyName: String) = dbHelper.setKeyName(keyName)
