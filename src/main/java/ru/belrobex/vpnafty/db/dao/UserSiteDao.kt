/*
 * Room data-access interface for the UserSite table. Lookups go by Name, lists come ordered by
 * Name, and getFlow emits the full ordered list again after any change. insert, findByName and
 * deleteKey suspend, while deleteAll, getAll and updateKey block and must run off the main thread.
 */
package ru.belrobex.vpnafty.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.belrobex.vpnafty.db.entity.UserSite

@Dao
interface UserSiteDao {
    @Query("SELECT * FROM UserSite WHERE Name = :name limit 1")
    suspend fun findByName(name: String): UserSite?

    /**
     * Skips a url already stored, so saveUserSites can hand the whole list again.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(key : UserSite)

    /**
     * Clears every row; getFlow observers then receive an empty list.
     */
    @Query("DELETE FROM UserSite")
    fun deleteAll()

    @Query("SELECT * FROM UserSite ORDER BY Name ASC")
    fun getAll(): List<UserSite>

    @Query("SELECT * FROM UserSite ORDER BY Name ASC")
    fun getFlow(): Flow<List<UserSite>>

    /**
     * Room matches by the entity's primary key; when no row matches, nothing changes.
     */
    @Update
    fun updateKey(key : UserSite)

    @Delete
    suspend fun deleteKey(key: UserSite)
}
