package ru.belrobex.vpnafty.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Guid is the primary key; only Host may be null.
 */
@Entity
data class Keys(
    @PrimaryKey
    var Guid: String,
    var Name: String,
    var Mode: Int,
    var Location: Int,
    var Protocol: Int,
    var Host: String?,

    )
