/*
 * Drives the key screens through the UI and checks the results both on screen and in the test
 * server's account. openKeyList connects once, so the device's own key becomes current. It then
 * creates a second key, Laptop, directly through the API and opens the list. openLaptop opens that
 * key's edit screen. The tests check how the list marks the current key, how a key is created at a
 * chosen location, how editing switches mode, exports and deletes, and how using a key makes it
 * current on the main screen.
 */
package ru.belrobex.vpnafty

import android.Manifest
import android.app.DownloadManager
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.belrobex.vpnafty.ui.keyCreate.KeyCreateFragment
import ru.belrobex.vpnafty.ui.keyEdit.KeyEditFragment
import ru.belrobex.vpnafty.ui.keyList.KeyListFragment
import ru.belrobex.vpnafty.ui.main.MainFragment

/** Jobs 7 to 9: the key list, creating a key and editing one. */
class KeysTest : AppHarness() {

    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Connected on the device's key, plus a key "Laptop" made on another device. */
    private fun openKeyList(): String {
        startLoggedIn()
        connectFirstTime()
        // Location 2 is shown as Нидерланды and gives the nl1 server in the tests below, and
        // mode=false is the favourite-sites mode.
        api("POST", "createKey?name=Laptop&mode=false&locationId=2")
        click(R.id.btnExpert)
        // Two rows: the device key made by connectFirstTime, and Laptop.
        waitFor { screen() is KeyListFragment && rows(R.id.lvMain).size == 2 }
        return server.account(phone)!!.keys.first { it.name == "Laptop" }.guid
    }

    private fun openLaptop() {
        rows(R.id.lvMain).first { rowText(it, R.id.textName) == "Laptop" }.findViewById<View>(R.id.layout).performClick()
        // Waiting for an enabled delete button shows that a key which is not current may be
        // deleted, unlike the current key further down.
        waitFor { screen() is KeyEditFragment && text(R.id.textName) == "Название: Laptop" && view<View>(R.id.btnDelete).isEnabled }
    }

    @Test
    fun keyListShowsKeysWithLocationsAndMarksCurrent() {
        openKeyList()
        // Laptop is listed first and the device key second; only the current key, the device's
        // own, shows the use marker.
        val (laptop, device) = rows(R.id.lvMain)
        assertEquals("Laptop", rowText(laptop, R.id.textName))
        assertEquals("Нидерланды", rowText(laptop, R.id.textLoc))
        assertEquals("Режим сайтов: избранные", rowText(laptop, R.id.mode))
        assertEquals(View.GONE, laptop.findViewById<View>(R.id.use).visibility)
        assertEquals("Германия", rowText(device, R.id.textLoc))
        assertEquals(View.VISIBLE, device.findViewById<View>(R.id.use).visibility)
        openLaptop()
        // The key in use, opened after another one, offers neither use nor delete
        click(R.id.headerLayout)
        waitFor { screen() is KeyListFragment && rows(R.id.lvMain).size == 2 }
        // Row 1 is the device key, which is current.
        rows(R.id.lvMain)[1].findViewById<View>(R.id.layout).performClick()
        waitFor { screen() is KeyEditFragment && text(R.id.textName) != "Название: Laptop" && !view<View>(R.id.btnDelete).isEnabled }
        assertFalse(shown(R.id.btnUse))
    }

    @Test
    fun createKeyWithChosenLocationAndServerError() {
        startLoggedIn()
        click(R.id.btnExpert)
        waitFor { screen() is KeyListFragment }
        click(R.id.floatingActionButton)
        // Four locations are offered, and Германия is selected by default.
        waitFor { screen() is KeyCreateFragment && view<Spinner>(R.id.spinnerCounty).adapter?.count == 4 }
        val spinner = view<Spinner>(R.id.spinnerCounty)
        assertEquals("Германия", spinner.selectedItem)

        // A name made only of spaces counts as empty and is refused with an error.
        type(R.id.editKeyName, "  ")
        click(R.id.btnKeyCreate)
        waitFor { shown(R.id.error_view) && text(R.id.error_view) == "Укажите название ключа" }

        // The listener is called directly to choose position 1, which the server records below as
        // location id 2.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1)
        type(R.id.editKeyName, "Office")
        waitFor { view<View>(R.id.btnKeyCreate).isEnabled }
        click(R.id.btnKeyCreate)
        // Only one row, since this test never connected and so made no device key.
        waitFor { screen() is KeyListFragment && rows(R.id.lvMain).size == 1 }
        val key = server.account(phone)!!.keys.single()
        assertEquals("Office", key.name)
        assertEquals(2, key.serverLocationId)
    }

    @Test
    fun editKeyChangesModeExportsAndDeletes() {
        val guid = openKeyList()
        openLaptop()
        // Laptop was made with mode=false, so the favourite-sites button starts disabled as the
        // mode in force; tapping All disables that button instead and the server stores mode 1.
        assertFalse(view<View>(R.id.btnModeIzb).isEnabled)
        click(R.id.btnModeAll)
        waitFor { !view<View>(R.id.btnModeAll).isEnabled }
        assertEquals(1, server.account(phone)!!.keys.first { it.guid == guid }.mode)

        // Export is tested with the storage permission already granted, and is checked through the
        // download request it enqueues.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(R.id.btnExport)
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Request ids are not known, so every id from 0 to requestCount is tried, and exactly one
        // request must exist.
        val request = shadowOf((0L..downloads.requestCount).mapNotNull { downloads.getRequest(it) }.single())
        assertEquals(server.baseUrl + "key?guid=" + guid, request.uri.toString())
        // The download carries the same bearer token the API calls use.
        assertEquals("Bearer $token", request.requestHeaders.first { it.first == "Authorization" }.second)

        click(R.id.btnDelete)
        waitFor { screen() is KeyListFragment && rows(R.id.lvMain).size == 1 }
        // One key is left, and it is not Laptop.
        assertEquals(listOf(false), server.account(phone)!!.keys.map { it.guid == guid })
    }

    @Test
    fun usingAKeyRunsMainScreenOnIt() {
        val guid = openKeyList()
        openLaptop()
        click(R.id.btnUse)
        // Using Laptop makes it current: the main screen names it and its location-2 server, and
        // db stores its guid.
        waitFor { screen() is MainFragment && text(R.id.keyName) == "Ключ: Laptop" && text(R.id.serverName) == "Сервер: nl1.vpn.example" }
        assertEquals(guid, runBlocking { db.getKeyGuid() })
        waitFor { text(R.id.txtStart) == "Включено" }
    }
}
