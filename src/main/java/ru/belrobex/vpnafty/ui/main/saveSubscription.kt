/*
 * Stores the subscription date as epoch milliseconds taken from Date.time.
 */
package ru.belrobex.vpnafty.ui.main

import java.util.Date

suspend fun saveSubscription(viewModel: MainActivityViewModel, date: Date) {
    viewModel.dbHelper.setSubscription(date.time);
}
