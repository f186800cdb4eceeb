/*
 * Stores the created key's key value and throws a NullPointerException if the response data is
 * null.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetCreateKey

internal suspend fun MainActivityViewModel.saveKeyData(netRes: NetCreateKey) = dbHelper.setKeyData(netRes.data!!.key)
