/*
 * Returns the phone or Telegram id string held by dbHelper.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.checkAndSendExceptionsUser(): String {
    return dbHelper.getPhoneOrTelegramId()
}
