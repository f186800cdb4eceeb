/*
 * Room entity for a location whose integer id comes from the caller, not from SQLite.
 */
package ru.belrobex.vpnafty.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Location(
    @PrimaryKey(autoGenerate = false)
    var id : Int,
    var name: String,
    var displayName: String,
    var displayOrder: Int,
    var requirePhone: Boolean,

)
