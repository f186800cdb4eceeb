package ru.belrobex.vpnafty.ui.main

/**
 * Возращает телеграм пользователя.
 */
suspend fun MainActivityViewModel.getTelegramId(): String? = dbHelper.getTelegramId()
