/*
 * Room data-access interface for the Keys table, keyed by the guid string. Rows can be read as a
 * blocking list, a suspend list, or a Flow that emits again on every table change, each ordered by
 * name.
 */
package ru.belrobex.vpnafty.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.belrobex.vpnafty.db.entity.Keys

@Dao
interface KeysDao {
    @Query("SELECT * FROM Keys WHERE Guid = :guid limit 1")
    suspend fun findByGuid(guid: String): Keys?

    @Query("SELECT * FROM Keys WHERE Name = :name limit 1")
    fun findByName(name: String): Keys?

    @Insert
    fun insert(key : Keys)

    /**
     * Deletes every row; deleteAllAsync below runs the identical SQL from a coroutine.
     */
    @Query("DELETE FROM Keys")
    fun deleteAll()

    @Query("DELETE FROM Keys")
    suspend fun deleteAllAsync()

    @Query("SELECT * FROM Keys ORDER BY Name ASC")
    fun getAll(): List<Keys>

    @Query("SELECT * FROM Keys ORDER BY Name ASC")
    fun getKeysFlow(): Flow<List<Keys>>

    /**
     * SQLite matches column names regardless of case, so name here is the same column as Name in
     * the queries above.
     */
    @Query("SELECT * FROM Keys ORDER BY name ASC")
    suspend fun getAllAsync(): List<Keys>

    /**
     * Plain insert: a guid already present aborts with a constraint error instead of replacing the
     * row.
     */
    @Insert
    suspend fun insertAsync(key : Keys)

    @Update
    suspend fun updateKey(key : Keys)

    @Delete
    fun deleteKey(key: Keys)

}
