/*
 * Stores one fixed mode string as the key mode through the database helper.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.saveKeyModeAll() = dbHelper.setKeyMode("\u0412\u0441\u0435")
