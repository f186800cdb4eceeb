/*
 * Reads the stored referrer through the view model's database helper, suspending until done.
 */
package ru.belrobex.vpnafty.ui.main

internal suspend fun MainActivityViewModel.loadReferrer() = dbHelper.getReferrer()
