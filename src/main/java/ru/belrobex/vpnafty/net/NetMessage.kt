/*
 * One message record with id, timestamp, type, file name and data strings.
 */
package ru.belrobex.vpnafty.net

class NetMessage {
    var id: Int = 0
    var dateTime: String = ""
    var type: String = ""
    var fileName: String = ""
    var data: String = ""
}
