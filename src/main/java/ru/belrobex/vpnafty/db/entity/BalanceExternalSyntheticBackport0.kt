/*
 * Declares an empty class with no members, annotations or behaviour.
 */
package ru.belrobex.vpnafty.db.entity

class `Balance$$ExternalSyntheticBackport0` {
}
