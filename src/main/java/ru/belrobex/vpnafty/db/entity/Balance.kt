/*
 * Room entity for one balance entry; a null Id lets SQLite assign one on insert.
 */
package ru.belrobex.vpnafty.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Balance(
    @PrimaryKey(autoGenerate = true)
    var Id: Long? = null,
    var date: Long,
    var sum: Double,
    var description: String,
)
