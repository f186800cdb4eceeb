/*
 * Sends the Telegram GUID and referrer to the API's Telegram check and returns its reply.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.requestTelegramLogin(telegramGuid: String, referrer: String) = apiHelper.checkTelegram(telegramGuid, referrer)
