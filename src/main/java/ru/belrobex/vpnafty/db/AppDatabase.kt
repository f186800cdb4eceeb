/*
 * Declares the Room database over six entity tables and hands out one shared instance. Room
 * implements each abstract DAO accessor. getDatabase builds the database on the first call and
 * caches it in a volatile field. A second check inside a lock means concurrent first calls build
 * it only once.
 */
package ru.belrobex.vpnafty.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ru.belrobex.vpnafty.db.dao.AppSettingsDao
import ru.belrobex.vpnafty.db.dao.BalanceDao
import ru.belrobex.vpnafty.db.dao.KeysDao
import ru.belrobex.vpnafty.db.dao.LocationDao
import ru.belrobex.vpnafty.db.dao.MessageDao
import ru.belrobex.vpnafty.db.dao.UserSiteDao
import ru.belrobex.vpnafty.db.entity.AppSettings
import ru.belrobex.vpnafty.db.entity.Balance
import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.db.entity.Location
import ru.belrobex.vpnafty.db.entity.Message
import ru.belrobex.vpnafty.db.entity.UserSite

/**
 * The app's one Room database file. Main-thread queries are allowed because MessageRepository
 * stores chat pages straight from Volley's response callbacks, which run on the main thread.
 */
@Database(
    entities = [AppSettings::class, Balance::class, Keys::class, Location::class, Message::class, UserSite::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun appSettingsDao(): AppSettingsDao
    abstract fun keysDao(): KeysDao
    abstract fun balanceDao(): BalanceDao
    abstract fun userSiteDao(): UserSiteDao
    abstract fun messageDao(): MessageDao
    abstract fun locationDao(): LocationDao

    companion object {
        /**
         * Volatile, so a thread that reads a non-null INSTANCE sees the fully built database, not
         * a partly published one.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The same instance for every caller in the process.
         */
        fun getDatabase(context: Context): AppDatabase? {
            // The outer check skips the lock once the database exists; the inner one stops a
            // second thread, which waited on the lock, from building another.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the database from holding on to an activity. The result
                // is never null here, though the return type allows it.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "vpnafty.db")
                    .allowMainThreadQueries()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
