package ru.belrobex.vpnafty.ui.main

import ru.belrobex.vpnafty.db.entity.Keys

// Ключ по GUID
suspend fun MainActivityViewModel.findKeyByGuid(guid: String): Keys? = dbHelper.keyByGuid(guid)
