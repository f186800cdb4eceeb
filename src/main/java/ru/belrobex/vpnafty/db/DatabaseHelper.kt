/*
 * Defines the local storage that the view model talks to. List data comes back as Flow, which can
 * keep emitting as the stored rows change. Single values and saves are suspend functions, called
 * from a coroutine. The save functions take network types, so the implementation turns server
 * responses into rows.
 */
package ru.belrobex.vpnafty.db

import kotlinx.coroutines.flow.Flow

import ru.belrobex.vpnafty.db.entity.Balance
import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.db.entity.Location
import ru.belrobex.vpnafty.db.entity.Message
import ru.belrobex.vpnafty.db.entity.UserSite
import ru.belrobex.vpnafty.net.NetBalanceData
import ru.belrobex.vpnafty.net.NetKey
import ru.belrobex.vpnafty.net.NetLocation

/**
 * Everything the screens store or read locally; DatabaseHelperImpl keeps it in AppDatabase.
 */
interface DatabaseHelper {
    /**
     * MainActivityViewModel turns this Flow into keyList with asLiveData and, after saving keys,
     * reads one list from it with first().
     */
    fun getAllKeys(): Flow<List<Keys>>
    fun getBalanceList(): Flow<List<Balance>>
    fun getUserSites(): Flow<List<UserSite>>
    fun getMessages(): Flow<List<Message>>
    /**
     * Receives the token alone; MainActivityViewModel adds the "Bearer " prefix after reading it
     * back.
     */
    suspend fun setToken(value: String)
    suspend fun getLocations(): List<Location>
    suspend fun setPushToken(value: String)
    suspend fun updateKey(key: Keys)
    suspend fun deleteUrl(url: String)
    suspend fun saveUserSites(data: List<String>)
    /**
     * Read back as text and posted as a String, while setSubscription takes a Long.
     */
    suspend fun getSubscription(): String
    suspend fun keyByGuid(guid: String): Keys?
    suspend fun setRefreshToken(value: String)
    suspend fun setTelegtamGuid(value: String)
    suspend fun setTelegramId(value: String)
    suspend fun setSubscription(value: Long)
    suspend fun getTelegramId(): String
    suspend fun getEmail(): String
    /**
     * Returns a Double, although setBalance takes a String.
     */
    suspend fun getBalance(): Double
    suspend fun getPhoneNumber(): String
    suspend fun getPushToken(): String
    suspend fun getPhoneOrTelegramId(): String
    suspend fun getTelegtamGuid(): String
    suspend fun getToken(): String
    suspend fun getReferrer(): String
    suspend fun setKeyData(value: String)
    suspend fun getKeyData(): String
    suspend fun setKeyName(value: String)
    suspend fun getKeyName(): String
    suspend fun setKeyMode(value: String)
    suspend fun getKeyMode(): String
    suspend fun setKeyGuid(value: String)
    suspend fun getKeyGuid(): String
    suspend fun setPhoneNumber(value: String)
    suspend fun setEmail(value: String)
    suspend fun setReferrer(value: String)
    suspend fun setBalance(value: String)
    /**
     * MainActivityViewModel.logOut calls this before resetting its token.
     */
    suspend fun clearAll()
    suspend fun saveKeys(data: List<NetKey>?)
    suspend fun saveLocations(data: List<NetLocation>)
    suspend fun saveBalanceHistory(data: NetBalanceData?)
}
