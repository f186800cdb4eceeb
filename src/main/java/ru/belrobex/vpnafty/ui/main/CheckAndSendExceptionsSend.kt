package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetExeption

internal suspend fun MainActivityViewModel.checkAndSendExceptionsSend(data: NetExeption) {
    // Reporting is best effort: no Exception from sending reaches the caller.
    try {
        apiHelper.sendException(data)
    } catch (e: Exception) {
        // Failures while sending the report are ignored
    }
}
