/*
 * Builds the app's view models for ViewModelProvider. Each gets the ApiHelper and DatabaseHelper
 * the factory was given, and the two that take it also get the Application.
 */
package ru.belrobex.vpnafty

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.belrobex.vpnafty.db.DatabaseHelper
import ru.belrobex.vpnafty.net.ApiHelper
import ru.belrobex.vpnafty.ui.balanceSend.BalanceSendViewModel
import ru.belrobex.vpnafty.ui.keyEdit.KeyEditViewModel
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.tech.TechViewModel
import ru.belrobex.vpnafty.ui.usersites.UserSitesViewModel

/**
 * Makes every view model of the app with the helpers its constructor takes.
 */
class ViewModelFactory(
    private val apiHelper: ApiHelper,
    private val dbHelper: DatabaseHelper,
    private val application: Application
) : ViewModelProvider.Factory {

    /**
     * The match is on the exact class, so a subclass of a listed view model falls to the throw.
     * The unchecked cast holds because each branch builds an instance of modelClass itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MainActivityViewModel::class.java -> MainActivityViewModel(apiHelper, dbHelper, application)
        TechViewModel::class.java -> TechViewModel(apiHelper, dbHelper, application)
        BalanceSendViewModel::class.java -> BalanceSendViewModel(apiHelper, dbHelper)
        KeyEditViewModel::class.java -> KeyEditViewModel(apiHelper, dbHelper)
        UserSitesViewModel::class.java -> UserSitesViewModel(apiHelper, dbHelper)
        else -> throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    } as T
}
