package ru.belrobex.vpnafty

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import ru.belrobex.vpnafty.ui.tech.TechFragment

/** Jobs 14 and 15: the support chat and its push refresh. */
class ChatTest : AppHarness() {

    /** Each row's text with its view type: 2 for the user's own messages, 1 for answers. */
    private fun messages() = rows(R.id.lvMain).map {
        val holder = view<RecyclerView>(R.id.lvMain).getChildViewHolder(it)
        it.findViewById<TextView>(R.id.text_gchat_message_me).text.toString() to holder.itemViewType
    }.toSet()

    private fun openChatAndSend(text: String) {
        startLoggedIn()
        click(R.id.btnHelp)
        waitFor { screen() is TechFragment }
        click(R.id.btnTechSend)
        type(R.id.techEdit, text)
        click(R.id.btnTechSend)
        waitFor { messages() == setOf(text to 2) }
    }

    @Test
    fun chatSendsTypedTextOnlyAndListsIt() {
        openChatAndSend("Не работает")
        assertEquals(listOf("Не работает"), server.account(phone)!!.messages.map { it.data })
        assertEquals("", text(R.id.techEdit))
    }

    @Test
    fun pushReloadsChatWithAnswer() {
        openChatAndSend("Не работает")
        server.addAnswer(phone, "Перезапустите")
        Robolectric.buildService(PushService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("server@fcm.googleapis.com").addData("what", "message").build())
        waitFor { messages() == setOf("Не работает" to 2, "Перезапустите" to 1) }
    }
}
