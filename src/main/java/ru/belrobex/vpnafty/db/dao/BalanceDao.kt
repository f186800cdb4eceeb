/*
 * Room data-access interface for the Balance table of dated sums with descriptions. getBalanceFlow
 * emits the whole table newest first and emits again whenever Room sees the table change, so
 * inserts, updates and deleteAll refresh its observers. getAll instead returns a one-off snapshot,
 * oldest first.
 */
package ru.belrobex.vpnafty.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.belrobex.vpnafty.db.entity.Balance

@Dao
interface BalanceDao {

    @Query("SELECT * FROM Balance ORDER BY Date DESC ")
    fun getBalanceFlow(): Flow<List<Balance>>

    @Query("SELECT * FROM Balance WHERE Id = :id limit 1")
    fun findByGuid(id: Long): Balance?

    @Query("SELECT * FROM Balance WHERE Date = :time limit 1")
    fun findByTime(time: Long): Balance?

    @Query("SELECT * FROM Balance WHERE Date = :time limit 1")
    suspend fun findByTimeAsync(time: Long): Balance?

    @Query("SELECT * FROM Balance ORDER BY Date ASC")
    fun getAll(): List<Balance>

    /**
     * With Id null, SQLite assigns the next rowid; a non-null Id that already exists aborts with a
     * constraint error, since no conflict strategy is set.
     */
    @Insert
    fun insert(balance : Balance)

    @Update(Balance::class)
    fun updateBalance(balance : Balance)

    @Insert
    suspend fun insertAsync(balance : Balance)

    @Update
    suspend fun updateAsync(balance : Balance)

    /**
     * Deletes every row with no filter; getBalanceFlow then emits an empty list.
     */
    @Query("DELETE FROM Balance")
    suspend fun deleteAll()

    @Delete
    fun deleteBalance(balance: Balance)
}
