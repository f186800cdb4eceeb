/*
 * Reads the stored Telegram GUID through the view model's database helper.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.loadTelegramGuid() = dbHelper.getTelegtamGuid()
