package ru.belrobex.vpnafty.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Plain class, so equals compares identity, not fields.
 */
@Entity
class Message(
    @PrimaryKey(autoGenerate = true)
    var Id: Long? = null,
    var ExtId: Long,
    var ReplyId: Long,
    var Type: Int,
    var Moment: Long,
    var From: String,
    var Data: String,
    var Storage: String,
)
