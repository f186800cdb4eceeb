/*
 * Room entity storing one string value per unique setting name.
 */
package ru.belrobex.vpnafty.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AppSettings(
    @PrimaryKey
    var name: String,
    var value: String)
