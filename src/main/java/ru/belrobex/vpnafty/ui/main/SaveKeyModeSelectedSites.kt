/*
 * Stores a second fixed mode string, different from the one in saveKeyModeAll, as the key mode.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.saveKeyModeSelectedSites() = dbHelper.setKeyMode("\u0418\u0437\u0431\u0440\u0430\u043d\u043d\u044b\u0435 \u0441\u0430\u0439\u0442\u044b")
