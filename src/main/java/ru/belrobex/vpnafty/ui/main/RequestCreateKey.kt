/*
 * Asks the API to create a key, adding the view model's own token and country.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.requestCreateKey(keyName: String, mode: String) = apiHelper.createKey(token, keyName, mode, country)
