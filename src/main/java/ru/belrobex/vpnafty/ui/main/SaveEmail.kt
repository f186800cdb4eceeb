/*
 * Persists the current email value through dbHelper; _email.value must be set first.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.saveEmail() {
    dbHelper.setEmail(_email.value!!)
}
