/*
 * Room entity for a key row identified by a guid string; host may be null.
 */
package ru.belrobex.vpnafty.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Keys(
    @PrimaryKey
    var guid: String,
    var name: String,
    var mode: Int,
    var location: Int,
    var protocol: Int,
    var host: String?,

    )
