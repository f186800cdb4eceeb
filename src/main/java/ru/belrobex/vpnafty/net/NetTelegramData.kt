/*
 * Telegram login data: a numeric id, an access token and an optional refresh token.
 */
package ru.belrobex.vpnafty.net

class NetTelegramData {
    var telegramId: Long = 0
    var accessToken: String = ""
    var refreshToken: String? = null
}
