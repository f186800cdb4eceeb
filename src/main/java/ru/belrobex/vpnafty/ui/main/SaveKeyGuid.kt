/*
 * Stores the created key's GUID and throws a NullPointerException if the response data is null.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetCreateKey

internal suspend fun MainActivityViewModel.saveKeyGuid(netRes: NetCreateKey) = dbHelper.setKeyGuid(netRes.data!!.guid)
