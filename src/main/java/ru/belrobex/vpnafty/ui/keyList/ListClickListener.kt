/*
 * Callback for a tapped list row, given its item and position.
 */
package ru.belrobex.vpnafty.ui.keyList

interface ListClickListener<in T> {
    fun onClick(data: T, position: Int)
}
