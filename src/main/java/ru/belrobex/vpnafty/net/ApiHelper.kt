/*
 * Declares the app's server calls as suspend functions, so callers must run them from a coroutine.
 * Most calls take the caller's auth string, which ApiHelperImpl passes on unchanged. Most of the
 * shown result types pair a data field with a nullable error. Only getVersion and sendException
 * return a plain String. Default arguments declared here are the ones callers get, because the
 * overriding implementation cannot redeclare them.
 */
package ru.belrobex.vpnafty.net

interface ApiHelper {
    suspend fun checkTelegram(guid: String, referrer: String): NetTelegramResult
    suspend fun goTelegram(): NetGoTelegram
    suspend fun getKeys(auth: String): NetKeysResult
    /**
     * When callers omit them, page starts at 1 and count at 20; the implementation forwards both
     * explicitly.
     */
    suspend fun balanceHistory(auth: String, page: Int = 1, count: Int = 20): NetBalanceHistory
    suspend fun createKey(auth: String, name: String, mode: String, location: Int): NetCreateKey
    suspend fun deleteKey(auth: String, guid: String): NetDeleteKey
    suspend fun getKey(auth: String, guid: String): NetGoTelegram
    suspend fun sendException(data: NetExeption): String
    suspend fun getBalance(auth: String, version: String, pushToken: String): NetBalanceResult
    suspend fun sendCode(data: NetPhone): NetDeleteKey
    /**
     * email defaults to empty, yet ApiService still sends it as a query parameter.
     */
    suspend fun topupBalance(auth: String, method: String, sum: String, email: String = ""): NetGoTelegram
    suspend fun register(data: NetRegister): NetRegisterResult
    suspend fun setKeyMode(auth: String, key: String, mode: String): NetDeleteKey
    /**
     * Both recipient fields default to empty, so sum must be passed by name when either is
     * omitted; the service receives both either way.
     */
    suspend fun transferBalance(auth: String, phoneNumber: String = "", telegramId: String = "", sum: String): NetDeleteKey

    suspend fun postUserSite(auth: String, url: String): NetDeleteKey
    suspend fun deleteUserSite(auth: String, url: String): NetDeleteKey
    suspend fun getUserSites(auth: String): NetUserSites
    suspend fun getLocations(auth: String): NetLocations
    suspend fun getVersion(): String
    suspend fun getMessageAnswers(auth: String, page: Int, count: Int): NetMessageAnswers
    suspend fun getMessages(auth: String, page: Int, count: Int): NetMessages
}
