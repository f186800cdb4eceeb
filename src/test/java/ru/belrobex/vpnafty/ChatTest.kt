package ru.belrobex.vpnafty

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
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
    fun pushBroadcastReloadsChatWithAnswer() {
        openChatAndSend("Не работает")
        server.addAnswer(phone, "Перезапустите")
        app.sendBroadcast(Intent(app.getString(R.string.BROADCAST_FILTER_NEWMES)).setPackage(app.packageName).putExtra("what", "message"))
        waitFor { messages() == setOf("Не работает" to 2, "Перезапустите" to 1) }
    }
}
