/*
 * Room data-access interface for the Location table, whose ids are supplied by the caller. Every
 * method except getFlow suspends. Both list reads order rows by displayOrder, and the flow emits
 * again after any write to the table.
 */
package ru.belrobex.vpnafty.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.belrobex.vpnafty.db.entity.Location

@Dao
interface LocationDao {
    /**
     * Matches the caller-supplied integer id and returns null when it is absent.
     */
    @Query("SELECT * FROM Location WHERE Id = :id limit 1")
    suspend fun findByGuid(id: Int): Location?

    @Query("SELECT * FROM Location WHERE Name = :name limit 1")
    suspend fun findByName(name: String): Location?

    @Insert
    suspend fun insert(item : Location)

    @Query("DELETE FROM Location")
    suspend fun deleteAll()

    /**
     * SQLite does not fix the order of rows that share a displayOrder.
     */
    @Query("SELECT * FROM Location ORDER by displayOrder ASC")
    suspend fun getAll(): List<Location>

    @Query("SELECT * FROM Location ORDER by displayOrder ASC")
    fun getFlow(): Flow<List<Location>>

    @Update
    suspend fun update(item : Location)

    @Delete
    suspend fun delete(item: Location)
}
