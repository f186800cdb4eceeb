package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.net.NetLocations

/**
 * Запрашивает список локаций через getLocations.
 */
suspend fun MainActivityViewModel.fetchNetLocations(): NetLocations =
    apiHelper.getLocations(token)
