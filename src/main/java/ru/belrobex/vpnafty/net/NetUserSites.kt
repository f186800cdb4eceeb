/*
 * Holds either the favourite site list or a server error.
 */
package ru.belrobex.vpnafty.net

/**
 * data holds the favourite site urls; check error before using it.
 */
class NetUserSites {
    var data: List<String>? = null
    var error: NetError? = null
}
