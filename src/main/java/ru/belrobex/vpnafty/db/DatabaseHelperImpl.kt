/*
 * Stores the app's local state behind the DatabaseHelper interface. Named settings are AppSettings
 * rows looked up by name, and keys, balance history, user sites, messages and locations each have
 * their own DAO. The four flows are fetched once when the object is built, and every getter
 * returns that same instance. Setters write a setting by inserting and then updating the row.
 * Getters fall back to an empty string, 0.0 or a fixed label when the row is missing. The save
 * methods bring server data into the local tables: keys and locations are replaced, user sites are
 * reconciled and balance history is merged.
 */
package ru.belrobex.vpnafty.db

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.flow.Flow

import ru.belrobex.vpnafty.db.entity.AppSettings
import ru.belrobex.vpnafty.db.entity.Balance
import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.db.entity.Location
import ru.belrobex.vpnafty.db.entity.Message
import ru.belrobex.vpnafty.db.entity.UserSite
import ru.belrobex.vpnafty.net.NetBalanceData
import ru.belrobex.vpnafty.net.NetKey
import ru.belrobex.vpnafty.net.NetLocation

class DatabaseHelperImpl constructor(private val appDatabase: AppDatabase) : DatabaseHelper {
    private val appSettingsDao = appDatabase.appSettingsDao()
    private val keysDao = appDatabase.keysDao()
    private val balanceDao = appDatabase.balanceDao()
    private val userSiteDao = appDatabase.userSiteDao()
    private val daoMessage = appDatabase.messageDao()
    private val locationDao = appDatabase.locationDao()

    /**
     * These flows are created once at construction, so every caller of the matching getter shares
     * one Flow object rather than getting a new query each time.
     */
    private val allKeys = keysDao.getKeysFlow()
    private val balanceList = balanceDao.getBalanceFlow()
    private val userSites = userSiteDao.getFlow()
    private val messages = daoMessage.getMessageFlow(100)

    override fun getAllKeys(): Flow<List<Keys>> {
        return allKeys
    }

    override fun getBalanceList(): Flow<List<Balance>> {
        return balanceList
    }

    override fun getUserSites(): Flow<List<UserSite>> {
        return userSites
    }

    override fun getMessages(): Flow<List<Message>> {
        return messages
    }

    /**
     * The insert covers a missing row and the update covers an existing one, so the stored value
     * ends up as value either way. Every setter below repeats this pair under its own setting
     * name.
     */
    override suspend fun setToken(value: String) {
        appSettingsDao.insertAsync(AppSettings("Token", value))
        appSettingsDao.updateAsync(AppSettings("Token", value))
    }

    override suspend fun getLocations(): List<Location> {
        return locationDao.getAll()
    }

    override suspend fun setPushToken(value: String) {
        appSettingsDao.insertAsync(AppSettings("PushToken", value))
        appSettingsDao.updateAsync(AppSettings("PushToken", value))
    }

    /**
     * The KeyMode label is refreshed only when this key is the one whose guid is saved as KeyGuid.
     * Mode 0 gives "Избранные сайты" and any other mode, such as 1 or 2, gives "Все". If no
     * KeyGuid is stored, getKeyGuid returns "", so only a key with an empty guid would match.
     */
    override suspend fun updateKey(key: Keys) {
        if (key.guid == getKeyGuid()) {
            if (key.mode == 0)
                setKeyMode("Избранные сайты")
            else
                setKeyMode("Все")
        }
        keysDao.updateKey(key)
    }

    /**
     * An unknown url does nothing, because deletion needs the row that findByName returned.
     */
    override suspend fun deleteUrl(url: String) {
        val site = userSiteDao.findByName(url)
        if (site != null)
            userSiteDao.deleteKey(site)
    }

    /**
     * The table ends up holding exactly the urls in data: each one is inserted first, then every
     * stored site whose url is not in data is deleted. An empty list removes all sites.
     */
    override suspend fun saveUserSites(data: List<String>) {
        data.forEach {
            val s = UserSite(it)
            userSiteDao.insert(s)
        }

        userSiteDao.getAll().forEach {
            if (!data.contains(it.url)) {
                userSiteDao.deleteKey(it)
            }
        }
    }

    /**
     * With no Subscription row the trial-period label is returned. Otherwise the value must be a
     * decimal count of milliseconds, as written by setSubscription, or toLong throws.
     */
    override suspend fun getSubscription(): String {
        val setting = appSettingsDao.findByNameAsync("Subscription") ?: return "Пробный период"
        // The pattern is applied in the device's default time zone and locale. With a stored 0,
        // the result is Date(10800000), which in UTC formats as "01.01.1970 03:00".
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm")
        // stored time is shown shifted by three hours
        val resultdate = Date(setting.value.toLong() + 3 * 3600 * 1000)
        return sdf.format(resultdate)
    }

    override suspend fun keyByGuid(guid: String): Keys? {
        return keysDao.findByGuid(guid)
    }

    override suspend fun setRefreshToken(value: String) {
        appSettingsDao.insertAsync(AppSettings("RefreshToken", value))
        appSettingsDao.updateAsync(AppSettings("RefreshToken", value))
    }

    override suspend fun setTelegtamGuid(value: String) {
        appSettingsDao.insertAsync(AppSettings("TelegtamGuid", value))
        appSettingsDao.updateAsync(AppSettings("TelegtamGuid", value))
    }

    override suspend fun setTelegramId(value: String) {
        appSettingsDao.insertAsync(AppSettings("TelegramId", value))
        appSettingsDao.updateAsync(AppSettings("TelegramId", value))
    }

    /**
     * The Long is stored as its decimal string so that getSubscription can parse it back with
     * toLong.
     */
    override suspend fun setSubscription(value: Long) {
        appSettingsDao.insertAsync(AppSettings("Subscription", value.toString()))
        appSettingsDao.updateAsync(AppSettings("Subscription", value.toString()))
    }

    override suspend fun getTelegramId(): String {
        val telegramId = appSettingsDao.findByNameAsync("TelegramId")
        return telegramId?.value ?: ""
    }

    override suspend fun getEmail(): String {
        val setting = appSettingsDao.findByNameAsync("Email")
        return setting?.value ?: ""
    }

    override suspend fun getBalance(): Double {
        val setting = appSettingsDao.findByNameAsync("balance")
        return if (setting == null)
            0.0
        else {
            if (setting.value == "")
                0.0
            else
                setting.value.toDouble()
        }
    }

    override suspend fun getPhoneNumber(): String {
        val setting = appSettingsDao.findByNameAsync("phoneNumber")
        return setting?.value ?: ""
    }

    override suspend fun getPushToken(): String {
        val setting = appSettingsDao.findByNameAsync("PushToken")
        return setting?.value ?: ""
    }

    /**
     * The phone number is used only when TelegramId is missing or empty. A non-empty Telegram id
     * always wins, even if a phone number is stored.
     */
    override suspend fun getPhoneOrTelegramId(): String {
        val telegramId = appSettingsDao.findByNameAsync("TelegramId")?.value ?: ""

        if (telegramId != "")
            return telegramId

        val setting = appSettingsDao.findByNameAsync("phoneNumber")
        return setting?.value ?: ""
    }

    override suspend fun getTelegtamGuid(): String {
        val setting = appSettingsDao.findByNameAsync("TelegtamGuid")
        return setting?.value ?: ""
    }

    override suspend fun getToken(): String {
        val setting = appSettingsDao.findByNameAsync("Token")
        return setting?.value ?: ""
    }

    override suspend fun getReferrer(): String {
        val setting = appSettingsDao.findByNameAsync("Referrer")
        return setting?.value ?: ""
    }

    override suspend fun setKeyData(value: String) {
        appSettingsDao.insertAsync(AppSettings("KeyData", value))
        appSettingsDao.updateAsync(AppSettings("KeyData", value))
    }

    override suspend fun getKeyData(): String {
        val setting = appSettingsDao.findByNameAsync("KeyData")
        return setting?.value ?: ""
    }

    override suspend fun setKeyName(value: String) {
        appSettingsDao.insertAsync(AppSettings("KeyName", value))
        appSettingsDao.updateAsync(AppSettings("KeyName", value))
    }

    override suspend fun getKeyName(): String {
        val setting = appSettingsDao.findByNameAsync("KeyName")
        return setting?.value ?: ""
    }

    override suspend fun setKeyMode(value: String) {
        appSettingsDao.insertAsync(AppSettings("KeyMode", value))
        appSettingsDao.updateAsync(AppSettings("KeyMode", value))
    }

    override suspend fun getKeyMode(): String {
        val setting = appSettingsDao.findByNameAsync("KeyMode")
        return setting?.value ?: ""
    }

    override suspend fun setKeyGuid(value: String) {
        appSettingsDao.insertAsync(AppSettings("KeyGuid", value))
        appSettingsDao.updateAsync(AppSettings("KeyGuid", value))
    }

    override suspend fun getKeyGuid(): String {
        val setting = appSettingsDao.findByNameAsync("KeyGuid")
        return setting?.value ?: ""
    }

    override suspend fun setPhoneNumber(value: String) {
        appSettingsDao.insertAsync(AppSettings("phoneNumber", value))
        appSettingsDao.updateAsync(AppSettings("phoneNumber", value))
    }

    override suspend fun setEmail(value: String) {
        appSettingsDao.insertAsync(AppSettings("Email", value))
        appSettingsDao.updateAsync(AppSettings("Email", value))
    }

    override suspend fun setReferrer(value: String) {
        appSettingsDao.insertAsync(AppSettings("Referrer", value))
        appSettingsDao.updateAsync(AppSettings("Referrer", value))
    }

    override suspend fun setBalance(value: String) {
        appSettingsDao.insertAsync(AppSettings("balance", value))
        appSettingsDao.updateAsync(AppSettings("balance", value))
    }

    /**
     * This wipes the settings table as well, so afterwards every getter returns its default.
     */
    override suspend fun clearAll() {
        appDatabase.clearAllTables()
    }

    /**
     * The key list is fully replaced: existing rows are deleted first. A null list leaves the
     * table empty and inserts nothing.
     */
    override suspend fun saveKeys(data: List<NetKey>?) {
        keysDao.deleteAllAsync()

        data?.forEach {
            val key = Keys(
                it.guid,
                it.name,
                it.mode,
                it.serverLocationId,
                it.protocol,
                it.serverHost
            )
            keysDao.insertAsync(key)
        }
    }

    /**
     * Locations are fully replaced. Each NetLocation maps field for field onto a Location row.
     */
    override suspend fun saveLocations(data: List<NetLocation>) {
        locationDao.deleteAll()

        data.forEach {
            val location = Location(
                it.id,
                it.name,
                it.displayName,
                it.displayOrder,
                it.requirePhone,
            )
            locationDao.insert(location)
        }
    }

    /**
     * History is merged, not replaced. Entries are matched to stored rows by their parsed
     * timestamp, so rows that are no longer in the server list stay. History must be non-null
     * whenever totalCount is positive, or the !! throws.
     */
    override suspend fun saveBalanceHistory(data: NetBalanceData?) {
        if (data == null)
            return

        // The pattern is parsed in the device's default time zone, so the stored millisecond value
        // depends on that zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        if (data.totalCount > 0) {
            data.history!!.forEach {
                // Only the first 19 characters, the yyyy-MM-ddTHH:mm:ss part, are parsed, so a
                // trailing fraction or offset such as ".123+03:00" is dropped. A date string
                // shorter than 19 characters makes substring throw.
                val date = format.parse(it.date.substring(0, 19))?.time

                val item = if (date != null) {
                    balanceDao.findByTimeAsync(date)
                } else
                    null

                // A timestamp not seen before is inserted as a new Balance with a null id.
                if (item == null) {
                    val balance = if (date != null)
                        Balance(null, date, it.sum, it.description)
                    else
                        null

                    if (balance != null) {
                        balanceDao.insertAsync(balance)
                    }
                } else {
                    // Only the sum of a matching row is updated. Its stored description is kept
                    // even if the server sends a different one.
                    item.sum = it.sum
                    balanceDao.updateAsync(item)
                }
            }
        }
    }
}
