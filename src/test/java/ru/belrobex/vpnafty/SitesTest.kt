/*
 * Checks the favourite-sites screens. Sites are added through the create screen, listed, and
 * deleted, with the server kept in step. Leaving the screen must not leave an observer on the main
 * view model's status behind. addSite opens the create screen, types a site, waits for the field
 * to show the text with some characters removed, and saves. The sites screen's warning must appear
 * only after connecting.
 */
package ru.belrobex.vpnafty

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import org.junit.Test
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.MainFragment
import ru.belrobex.vpnafty.ui.usersites.UserSiteCreateFragment
import ru.belrobex.vpnafty.ui.usersites.UserSitesFragment

/** Job 10: favourite sites. */
class SitesTest : AppHarness() {

    private fun sites() = rows(R.id.lvMain).map { it.findViewById<TextView>(R.id.textName).text.toString() }

    private fun addSite(typed: String, stripped: String) {
        click(R.id.floatingActionButton)
        waitFor { screen() is UserSiteCreateFragment }
        type(R.id.editKeyName, typed)
        waitFor { text(R.id.editKeyName) == stripped }
        click(R.id.btnAdd)
        waitFor { screen() is UserSitesFragment }
    }

    @Test
    fun favouriteSitesAreAddedListedAndDeleted() {
        startLoggedIn()
        click(R.id.btnSites)
        waitFor { screen() is UserSitesFragment }
        addSite("example.org/", "example.org")
        addSite("https://vk.com", "httpsvk.com")
        waitFor { sites() == listOf("example.org", "httpsvk.com") }
        // The server holds the same sites in the same order.
        assertEquals(listOf("example.org", "httpsvk.com"), server.account(phone)!!.sites)

        rows(R.id.lvMain)[1].findViewById<View>(R.id.layout).performClick()
        // Tapping a row asks first; confirming deletes the site on screen and on the server.
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        waitFor { sites() == listOf("example.org") }
        assertEquals(listOf("example.org"), server.account(phone)!!.sites)
    }

    @Test
    fun leftSitesScreenNoLongerWatchesStatus() {
        startLoggedIn()
        // Two round trips, so a fragment that kept observing would leave extra observers behind.
        repeat(2) {
            click(R.id.btnSites)
            waitFor { screen() is UserSitesFragment }
            click(R.id.headerLayout)
            waitFor { screen() is MainFragment }
        }
        val status = ViewModelProvider(activity)[MainActivityViewModel::class.java].status
        // Reads LiveData's private observer map by reflection, so the test depends on that field's
        // name inside androidx.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(status)
        // Only the main screen's own observer is left
        assertEquals(1, observers.javaClass.getMethod("size").invoke(observers))
    }

    @Test
    fun warningShownWhileConnected() {
        startLoggedIn()
        click(R.id.btnSites)
        waitFor { screen() is UserSitesFragment }
        assertFalse(shown(R.id.wargingText))
        click(R.id.headerLayout)
        waitFor { screen() is MainFragment }
        connectFirstTime()
        click(R.id.btnSites)
        waitFor { screen() is UserSitesFragment && shown(R.id.wargingText) }
    }
}
