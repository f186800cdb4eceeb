/*
 * Holds a count and an optional list of support answers.
 */
package ru.belrobex.vpnafty.net

/**
 * One page of support answers.
 */
class NetMesAns {
    var totalCount: Int = 0
    var answers: List<NetAnswers>? = null
}
