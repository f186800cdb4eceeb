/*
 * Room entity for a message, with Id generated when null; being a plain class, not a data class,
 * it compares equal only by reference.
 */
package ru.belrobex.vpnafty.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Message(
    @PrimaryKey(autoGenerate = true)
    var Id: Long? = null,
    var ExtId: Long,
    var ReplyId: Long,
    var type: Int,
    var moment: Long,
    var from: String,
    var data: String,
    var Storage: String,
)
