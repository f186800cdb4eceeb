/*
 * Mutable holder for one answer, linked to a message through messageId.
 */
package ru.belrobex.vpnafty.net

class NetAnswers {
    var id: Int = 0

    var messageId: Int = 0
    var dateTime: String = ""
    var type: String = ""
    var fileName: String = ""
    var data: String = ""
}
