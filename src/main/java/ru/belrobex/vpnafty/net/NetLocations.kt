/*
 * Response for getLocations: a nullable list of NetLocation entries or an error.
 */
package ru.belrobex.vpnafty.net

class NetLocations {
    var data: List<NetLocation>? = null
    var error: NetError? = null
}
