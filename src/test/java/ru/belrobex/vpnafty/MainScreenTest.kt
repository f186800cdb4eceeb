/*
 * Checks the main screen against a test server whose balance, subscription end, newest version and
 * accounts the tests set. After a logged-in start the screen shows the balance, the expiry and the
 * current key. Connecting, stopping, changing mode, sharing, updating, logging out and crash
 * reporting are each driven from its buttons. Several tests use controller.pause().resume() to
 * make the screen fetch its data again. Others use connectFirstTime, after which the account holds
 * the device key. Results are read from the views, from db and from the server's account.
 */
package ru.belrobex.vpnafty

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.Menu
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowVpnService
import ru.belrobex.vpnafty.ui.main.MainFragment
import ru.belrobex.vpnafty.ui.tech.TechFragment
import ru.belrobex.vpnafty.ui.usersites.UserSitesFragment
import java.security.Permission
import java.net.URLEncoder
import java.time.LocalDateTime
import java.util.Locale

/** Jobs 4, 5, 6 and 16 to 20: what the main screen shows and does. */
class MainScreenTest : AppHarness() {

    private fun color(id: Int) = view<TextView>(id).currentTextColor

    @Test
    fun mainScreenShowsBalanceSubscriptionAndId() {
        server.setBalance(phone, 150.0)
        // 10:00 set here is shown as 13:00, the same three-hour shift DataRulesTest checks for the
        // stored subscription.
        server.setSubscriptionEnd(phone, LocalDateTime.of(2027, 1, 2, 10, 0))
        startLoggedIn()
        // balance and balanceLeft are posted one after the other, so wait for both
        waitFor { text(R.id.balance) == "150.0₽" && text(R.id.balanceLeft) == "Истекает: 02.01.2027 13:00" }
        // A positive balance is green, and with no newer version set the update button stays
        // hidden.
        assertEquals(ContextCompat.getColor(app, R.color.green), color(R.id.balance))
        assertFalse(shown(R.id.btnUpdate))

        server.setBalance(phone, -20.0)
        // Pausing and resuming fetches the balance again; at -20.0 the expiry line turns red.
        controller.pause().resume()
        waitFor { text(R.id.balance) == "-20.0₽" }
        assertEquals(ContextCompat.getColor(app, R.color.red), color(R.id.balanceLeft))
    }

    @Test
    fun negativeBalanceRefusesToConnect() {
        server.setBalance(phone, -10.0)
        startLoggedIn()
        waitFor { text(R.id.balance) == "-10.0₽" }
        click(R.id.btnMainStart)
        waitFor { shown(R.id.error_view) }
        assertEquals("У вас отрицательный баланс", text(R.id.error_view))
        // The refusal comes before the confirmation dialog that a start otherwise asks for.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun connectMakesDeviceKeyStartsVpnAndStops() {
        startLoggedIn()
        connectFirstTime()
        val key = server.account(phone)!!.keys.single()
        assertEquals("Ключ: ${key.name}", text(R.id.keyName))
        // The device key is made in mode 0, the favourite-sites mode, at the default location's
        // server.
        assertEquals(0, key.mode)
        assertEquals("Сервер: de1.vpn.example", text(R.id.serverName))
        assertEquals(key.guid, runBlocking { db.getKeyGuid() })
        // The key's config is stored locally and names that server on port 1194.
        assertTrue(runBlocking { db.getKeyData() }.contains("remote de1.vpn.example 1194"))

        // Tapping again while the VPN runs stops it.
        click(R.id.btnMainStart)
        waitFor { text(R.id.txtStart) == "Включить" && text(R.id.statusText) == "Выключено" }
    }

    @Test
    fun connectWithVpnPermissionHeldStartsOnFirstTap() {
        // A null prepare result means the VPN permission is already held, so confirming the dialog
        // starts the VPN with no system permission screen.
        ShadowVpnService.setPrepareResult(null)
        startLoggedIn()
        click(R.id.btnMainStart)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        waitFor { text(R.id.txtStart) == "Включено" }
    }

    @Test
    fun leavingMainScreenUnbindsStatusService() {
        startLoggedIn()
        click(R.id.btnSites)
        waitFor { screen() is UserSitesFragment }
        // Leaving the main screen leaves no service bound to the app.
        assertEquals(emptyList<Any>(), shadowOf(app).boundServiceConnections)
    }

    @Test
    fun negativeBalanceWhileConnectedStopsVpn() {
        startLoggedIn()
        connectFirstTime()
        server.setBalance(phone, -1.0)
        // The refreshed negative balance is enough to stop a running VPN.
        controller.pause().resume()
        waitFor { text(R.id.txtStart) == "Включить" }
    }

    @Test
    fun existingKeyNamedAfterDeviceIsUsedNotCreatedAgain() {
        startLoggedIn()
        // The name a key must have to count as this device's. It is the model alone when the model
        // already starts with the manufacturer, otherwise manufacturer and model, upper-cased in
        // the root locale; manufacturer M and model X1 give M X1.
        val device = if (Build.MODEL.startsWith(Build.MANUFACTURER)) Build.MODEL.uppercase(Locale.ROOT)
            else "${Build.MANUFACTURER} ${Build.MODEL}".uppercase(Locale.ROOT)
        // The key is made with mode=true at location 2, so its reuse shows through the location-2
        // server below.
        api("POST", "createKey?name=" + URLEncoder.encode(device, "UTF-8") + "&mode=true&locationId=2")
        val key = server.account(phone)!!.keys.single()
        connectFirstTime()
        // Still one key with the same guid: connecting reused it instead of creating another.
        assertEquals(listOf(key.guid), server.account(phone)!!.keys.map { it.guid })
        assertEquals(key.guid, runBlocking { db.getKeyGuid() })
        assertEquals("Сервер: nl1.vpn.example", text(R.id.serverName))
    }

    @Test
    fun changeModeFlipsCurrentKeyMode() {
        startLoggedIn()
        connectFirstTime()
        assertEquals("Режим: Избранные сайты", text(R.id.keyMode))
        click(R.id.btnChangeMode)
        // The flip from mode 0 to 1 is saved both on the server and in the local key row.
        waitFor { text(R.id.keyMode) == "Режим: Все" }
        val key = server.account(phone)!!.keys.single()
        assertEquals(1, key.mode)
        assertEquals(1, runBlocking { db.keyByGuid(key.guid)!!.mode })
    }

    @Test
    fun notificationTapReopensSupportChat() {
        startLoggedIn()
        click(R.id.btnNotif)
        // Tapping btnNotif posts one notification, and delivering its content intent to the
        // activity opens the support chat.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        waitFor { screen() is TechFragment }
    }

    @Test
    fun shareCopiesLinksWithStoredReferrer() {
        runBlocking { db.setReferrer("abc123") }
        startLoggedIn()
        click(R.id.btnShare)
        val fragment = screen() as MainFragment
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Menu item FIRST copies the store link and FIRST + 1 the Telegram bot link, each ending
        // in the stored referrer.
        fragment.onContextItemSelected(RoboMenuItem(Menu.FIRST))
        assertEquals("https://play.google.com/store/apps/details?id=ru.belrobex.vpnafty&referrer=abc123",
            clipboard.primaryClip!!.getItemAt(0).text)
        fragment.onContextItemSelected(RoboMenuItem(Menu.FIRST + 1))
        assertEquals("https://t.me/example_bot?start=abc123", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun updateButtonOpensDownloadWhenNewerVersionExists() {
        // 1.3.10 counts as newer than the app's 1.3.7, so versions are compared number by number,
        // not as text.
        server.newestVersion = "1.3.10"
        startLoggedIn()
        waitFor { shown(R.id.btnUpdate) }
        click(R.id.btnUpdate)
        assertEquals("https://updates.example/app/app.apk", shadowOf(app).nextStartedActivity.dataString)
        // Tapping update opens the download link and changes the button's text.
        assertEquals("Обновляемся", text(R.id.txtUpdate))
    }

    @Test
    fun logOutAsksThenClearsEverythingAndEnds() {
        startLoggedIn()
        click(R.id.LogOut)
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        // Declining the dialog keeps the stored token.
        assertEquals(token, runBlocking { db.getToken() })

        click(R.id.LogOut)
        // Turns System.exit into a SecurityException so the test JVM survives the app ending,
        // while every other permission check passes.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            dialogButton(AlertDialog.BUTTON_POSITIVE)
            // Reached only if confirming did not call System.exit.
            fail("the app did not end")
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        // Before exiting, the app finished the activity and cleared the token and phone.
        assertTrue(activity.isFinishing)
        runBlocking {
            assertEquals("", db.getToken())
            assertEquals("", db.getPhoneNumber())
        }
    }

    @Test
    fun crashReportIsSentOnceOnNextStart() {
        startLoggedIn()
        // Feeds a crash to the default handler, as an uncaught exception on this thread would.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        start()
        // The next start sends a report for this user.
        waitFor { server.exceptionReports().any { it.userId == phone } }
        start()
        waitFor { screen() is MainFragment }
        // The pause and the idle give any late report from the third start time to arrive before
        // the reports are counted.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val reports = server.exceptionReports().filter { it.userId == phone }
        assertEquals(1, reports.size)
        // Exactly one report, carrying the exception's class and message.
        assertTrue(reports[0].description.contains("IllegalStateException: boom"))
    }
}
