/*
 * Room data-access interface for the Message table. Single messages are found by local Id, ExtId
 * or ReplyId. The list and flow reads return at most count rows, latest moment first, and the flow
 * emits again after each change to the table.
 */
package ru.belrobex.vpnafty.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.belrobex.vpnafty.db.entity.Message

@Dao
interface MessageDao {
    @Query("SELECT * FROM Message WHERE Id = :id limit 1")
    fun getById(id: Long): Message?

    @Query("SELECT * FROM Message WHERE ExtId = :extId limit 1")
    fun getByExtId(extId: Long): Message?

    @Query("SELECT * FROM Message WHERE ReplyId = :extId limit 1")
    fun getByReplyId(extId: Long): Message?

    @Query("SELECT * FROM Message ORDER by Moment Desc Limit :count")
    fun getList(count: Int): List<Message>

    @Insert
    fun insert(message : Message)

    @Query("DELETE FROM Message")
    fun deleteAll()

    @Update(Message::class)
    fun updateMessage(message : Message)

    @Delete
    fun deleteMessage(message: Message)

    /**
     * A count of 0 yields an empty list. SQLite treats a negative LIMIT as no limit, so then every
     * row is emitted.
     */
    @Query("SELECT * FROM Message Order by Moment Desc limit :count")
    fun getMessageFlow(count: Int): Flow<List<Message>>

}
