/*
 * Tests of the support chat, which is opened from the main screen's help button. Messages are read
 * from the list rows together with their view type. push() delivers a data message to PushService
 * the way Firebase does, which should reload the chat. Other tests log in through the Telegram
 * path before using the chat, check that refused requests are not repeated, and check the picture
 * upload body.
 */
package ru.belrobex.vpnafty

import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.belrobex.vpnafty.ui.main.MainFragment
import ru.belrobex.vpnafty.ui.tech.TechFragment
import ru.belrobex.vpnafty.ui.userlogin.UserLoginFragment
import java.io.ByteArrayInputStream

/** Jobs 14 and 15: the support chat and its push refresh. */
class ChatTest : AppHarness() {

    /** Each row's text with its view type: 2 for the user's own messages, 1 for answers. */
    private fun messages() = rows(R.id.lvMain).map {
        // itemViewType tells the two sides apart; the text is read from the same view id in both
        // row layouts.
        val holder = view<RecyclerView>(R.id.lvMain).getChildViewHolder(it)
        it.findViewById<TextView>(R.id.text_gchat_message_me).text.toString() to holder.itemViewType
    }.toSet()

    /**
     * Calls onMessageReceived directly with a data message whose what field is message.
     */
    private fun push() = Robolectric.buildService(PushService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("server@fcm.googleapis.com").addData("what", "message").build())

    /**
     * logIn must leave the app on the main screen; by default it uses a stored phone login.
     */
    private fun openChatAndSend(text: String, logIn: () -> Unit = { startLoggedIn() }) {
        logIn()
        click(R.id.btnHelp)
        waitFor { screen() is TechFragment }
        // Pressed once while the field is empty; the wait below expects only the typed text, so an
        // empty send must add nothing.
        click(R.id.btnTechSend)
        type(R.id.techEdit, text)
        click(R.id.btnTechSend)
        waitFor { messages() == setOf(text to 2) }
    }

    @Test
    fun chatSendsTypedTextOnlyAndListsIt() {
        openChatAndSend("Не работает")
        assertEquals(listOf("Не работает"), server.account(phone)!!.messages.map { it.data })
        // The input field is cleared after a send.
        assertEquals("", text(R.id.techEdit))
    }

    @Test
    fun pushReloadsChatWithAnswer() {
        openChatAndSend("Не работает")
        server.addAnswer(phone, "Перезапустите")
        push()
        waitFor { messages() == setOf("Не работает" to 2, "Перезапустите" to 1) }
    }

    @Test
    fun requestsTheServerRefusesAreSentOnce() {
        startLoggedIn()
        // The server does not know this token, so from here on it refuses every request.
        runBlocking { db.setToken("expired") }
        val before = listOf("GET messages", "POST createmessage").map { server.hits(it) }
        click(R.id.btnHelp)
        waitFor { screen() is TechFragment }
        type(R.id.techEdit, "Не работает")
        click(R.id.btnTechSend)
        waitFor { server.hits("POST createmessage") > before[1] }
        // Gives any repeated request time to arrive before the hits are counted.
        Thread.sleep(500)
        // Opening the chat and sending the message must each reach the server exactly once more.
        assertEquals(before.map { it + 1 }, listOf("GET messages", "POST createmessage").map { server.hits(it) })
    }

    @Test
    fun pushBeforeLoginLeavesChatWorkingAfterIt() = openChatAndSend("Не работает") {
        start()
        waitFor { screen() is UserLoginFragment }
        // The push arrives while only the login screen exists.
        push()
        val tabs = view<TabLayout>(R.id.tabLayout)
        tabs.selectTab(tabs.getTabAt(1))
        click(R.id.btnGoTelegram)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // Pausing and resuming runs UserLoginFragment.onResume, which asks the view model to
        // finish the Telegram login.
        controller.pause().resume()
        waitFor { screen() is MainFragment }
    }

    @Test
    fun multipartCarriesWholePictureThoughStreamReportsNoneAvailable() {
        // 3000 bytes whose values cycle through 0 to 255.
        val picture = ByteArray(3000) { it.toByte() }
        val uri = Uri.parse("content://pictures/photo")
        shadowOf(app.contentResolver).registerInputStream(uri, object : ByteArrayInputStream(picture) {
            // Reports nothing available even though all 3000 bytes can be read.
            override fun available() = 0
        })
        val multipart = Multipart(app).apply { addPic("file", uri); addBottom() }
        // ISO-8859-1 maps each byte to one char, so the string check compares the bytes exactly.
        assertTrue(String(multipart.getBytes(), Charsets.ISO_8859_1).contains(String(picture, Charsets.ISO_8859_1)))
    }
}
