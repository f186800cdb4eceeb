/*
 * Boolean-or-error response shared by deleteKey, sendCode, setKeyMode, transferBalance and both
 * site calls.
 */
package ru.belrobex.vpnafty.net

class NetDeleteKey {
    var data: Boolean? = null
    var error: NetError? = null
}
