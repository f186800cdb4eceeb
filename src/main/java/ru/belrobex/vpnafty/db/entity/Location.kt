package ru.belrobex.vpnafty.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Id is supplied by the caller, never generated.
 */
@Entity
data class Location(
    @PrimaryKey(autoGenerate = false)
    var Id : Int,
    var Name: String,
    var displayName: String,
    var displayOrder: Int,
    var requirePhone: Boolean,

)
