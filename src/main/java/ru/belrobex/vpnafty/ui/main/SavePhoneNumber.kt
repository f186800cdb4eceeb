/*
 * Stores the phone number from a registration body through dbHelper.
 */
package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetRegister

internal suspend fun MainActivityViewModel.savePhoneNumber(body: NetRegister) {
    dbHelper.setPhoneNumber(body.phoneNumber)
}
