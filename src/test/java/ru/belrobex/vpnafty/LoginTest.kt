/*
 * Checks the app's start and its two ways to log in, through the UI. A start without a stored
 * token opens the login screen, and a start with one opens the main screen. Phone login goes from
 * number to code and refuses a wrong code. On the right code it stores the phone and token and
 * passes the referrer to the server. Telegram login opens a bot link carrying a guid from db, and
 * completes when the activity resumes.
 */
package ru.belrobex.vpnafty

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.belrobex.vpnafty.ui.main.MainFragment
import ru.belrobex.vpnafty.ui.userlogin.UserLoginFragment

/** Jobs 1 to 3: the start, and login by phone and by Telegram. */
class LoginTest : AppHarness() {

    @Test
    fun startShowsLoginWithoutTokenAndMainScreenWithOne() {
        start()
        waitFor { screen() is UserLoginFragment }
        // The notification channel already exists after the first start.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("openvpn_bg"))
        assertEquals("1.3.7", text(R.id.versionText2))

        // A token issued by the server and stored makes the next start skip login.
        runBlocking { db.setToken(server.logIn(phone)) }
        start()
        waitFor { screen() is MainFragment }
    }

    @Test
    fun phoneLoginSavesTokensAndOpensMainScreen() {
        start()
        waitFor { screen() is UserLoginFragment }
        // Typing characters 1 to 4 of the phone makes the field show characters 0 to 4, so the
        // field supplies the first character itself; a partial number keeps Send disabled.
        type(R.id.phoneNumber, phone.substring(1, 5))
        waitFor { text(R.id.phoneNumber) == phone.substring(0, 5) }
        assertFalse(view<View>(R.id.btnSend).isEnabled)
        type(R.id.phoneNumber, phone.substring(1))
        waitFor { view<View>(R.id.btnSend).isEnabled && text(R.id.phoneNumber) == phone }
        type(R.id.editReferrer, "friend1")
        click(R.id.btnSend)
        waitFor { shown(R.id.layoutCode) && !shown(R.id.layoutPhone) }

        val code = server.lastCode(phone)!!
        // A code sure to differ from the one the server issued.
        type(R.id.autorisationCode, if (code == "0000") "1111" else "0000")
        click(R.id.btnAutorisationCod)
        waitFor { shown(R.id.error_view) && text(R.id.error_view) == "Неверный код" }

        type(R.id.autorisationCode, code)
        click(R.id.btnAutorisationCod)
        waitFor { screen() is MainFragment && text(R.id.textId) == phone }
        assertEquals("friend1", server.account(phone)!!.referrer)
        runBlocking {
            assertEquals(phone, db.getPhoneNumber())
            assertTrue(db.getToken().isNotEmpty())
        }
    }

    @Test
    fun telegramLoginSavesTokenAndTelegramId() {
        start()
        waitFor { screen() is UserLoginFragment }
        val tabs = view<TabLayout>(R.id.tabLayout)
        // Tab 1 holds the Telegram login.
        tabs.selectTab(tabs.getTabAt(1))
        assertTrue(shown(R.id.btnGoTelegram))
        click(R.id.btnGoTelegram)

        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The link's start parameter is the guid stored in db.
        val guid = runBlocking { db.getTelegtamGuid() }
        assertEquals("https://t.me/example_bot?start=$guid", link.dataString)

        // Back from Telegram
        controller.pause().resume()
        waitFor { screen() is MainFragment }
        // The newest server account is the one the Telegram login made; its id is shown as textId
        // and stored in db.
        val telegramId = server.accounts().last().telegramId.toString()
        waitFor { text(R.id.textId) == telegramId }
        assertEquals(telegramId, runBlocking { db.getTelegramId() })
    }
}
