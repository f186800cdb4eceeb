package ru.belrobex.vpnafty.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One favourite site; the url is the primary key, stored in the Name column the DAO queries.
 */
@Entity
data class UserSite(
    @PrimaryKey
    @ColumnInfo(name = "Name")
    var url: String,
)
