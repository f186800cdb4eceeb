/*
 * Room data-access interface for the AppSettings table, a store of string values keyed by name.
 * Blocking methods sit beside suspend twins that run the same SQL. Room rejects the blocking ones
 * on the main thread unless the database allows it.
 */
package ru.belrobex.vpnafty.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.belrobex.vpnafty.db.entity.AppSettings

@Dao
interface AppSettingsDao {
    /**
     * Name is the primary key, so at most one row matches and LIMIT 1 changes nothing; null comes
     * back when the name is absent.
     */
    @Query("SELECT * FROM AppSettings WHERE Name = :name limit 1")
    fun findByName(name: String): AppSettings?

    @Query("SELECT * FROM AppSettings WHERE Name = :name limit 1")
    suspend fun findByNameAsync(name: String): AppSettings?

    @Insert
    fun insert(appSettings : AppSettings)

    /**
     * Room matches the row by its primary key name; when no row has that name, nothing is written
     * and no error is raised.
     */
    @Update(AppSettings::class)
    fun updateAppSettings(appSettings : AppSettings)

    @Query("SELECT * FROM AppSettings ORDER BY Name ASC")
    fun getAll(): List<AppSettings>

    /**
     * Skips an existing Name, so each setter's insert-then-update covers new and old names.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAsync(appSettings : AppSettings)

    @Update
    suspend fun updateAsync(appSettings : AppSettings)

    /**
     * Deletes by primary key alone, so the value field plays no part in which row goes.
     */
    @Delete
    fun deleteAppSettings(appSettings: AppSettings)

}
