/*
 * Tests of the balance screens; each test logs in with its own phone and first sets that account's
 * balance on the server. The tests open the balance screen, follow its buttons to history, top-up
 * and transfer, and then check both the views shown and the server's account state.
 */
package ru.belrobex.vpnafty

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.belrobex.vpnafty.ui.balance.BalanceFragment
import ru.belrobex.vpnafty.ui.balanceCharge.BalanceChargeFragment
import ru.belrobex.vpnafty.ui.balanceSend.BalanceSendFragment
import ru.belrobex.vpnafty.ui.balanceSend.BalanceSendViewModel

/** Jobs 11 to 13: balance history, top-up and sending balance. */
class BalanceTest : AppHarness() {

    /**
     * Every test here starts through this, opening the balance screen from the main screen of a
     * fresh login.
     */
    private fun openBalance() {
        startLoggedIn()
        click(R.id.btnBalance)
        waitFor { screen() is BalanceFragment }
    }

    @Test
    fun historyListsNewestFirstColouredBySign() {
        server.setBalance(phone, 100.0, "Пополнение")
        // Keeps the two entries more than a second apart so that the newest-first order has
        // distinct times to sort by.
        Thread.sleep(1100)
        server.setBalance(phone, 70.0, "Оплата подписки")
        openBalance()
        waitFor { rows(R.id.lvMain).size == 2 }
        val (newest, oldest) = rows(R.id.lvMain).map { it.findViewById<TextView>(R.id.textSum) }
        // Rows show the change, not the balance: 100 then 70 gives -30.0₽ in red on top and 100.0₽
        // in green below it.
        assertEquals("-30.0₽", newest.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.red), newest.currentTextColor)
        assertEquals("100.0₽", oldest.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.green), oldest.currentTextColor)
        assertEquals("Пополнение", rows(R.id.lvMain)[1].findViewById<TextView>(R.id.textName).text.toString())
    }

    @Test
    fun topUpOpensPaymentPageAndBalanceStaysUnpaid() {
        server.setBalance(phone, 10.0)
        openBalance()
        click(R.id.btnBalanceCharge)
        waitFor { screen() is BalanceChargeFragment }
        click(R.id.btnCharge)
        // Pressing Charge with no sum entered must show an error and start nothing.
        waitFor { shown(R.id.error_view) && text(R.id.error_view) == "Неверная сумма" }

        type(R.id.chargeSum, "300")
        type(R.id.Email, "me@mail.example")
        click(R.id.btnChargeTinkof)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // single() fails unless exactly one top-up was recorded.
        val topup = server.account(phone)!!.topups.single()
        assertEquals(server.baseUrl + "pay?order=" + topup.order, shadowOf(app).nextStartedActivity.dataString)
        assertEquals("-11", topup.method)
        assertEquals("me@mail.example", topup.email)
        assertEquals(300.0, topup.sum, 0.0)
        // The payment page was only opened, never paid, so the balance stays at 10.0.
        assertEquals(10.0, server.account(phone)!!.balance, 0.0)
    }

    @Test
    fun sendBalanceByPhone() {
        // Taken from the same counter, so the friend's number never matches another test's phone.
        val friend = (++phones).toString()
        server.logIn(friend)
        server.setBalance(phone, 100.0)
        openBalance()
        click(R.id.btnBalanceSend)
        waitFor { screen() is BalanceSendFragment }
        // Typed without its first digit; the wait below expects the field to show the full number
        // again, so 9000000002 becomes 79000000002.
        type(R.id.phoneNumber, friend.substring(1))
        type(R.id.sendSum, "40")
        // Also waits for the view model to hold the sum, so Send is not pressed while it still has
        // an old value.
        waitFor { text(R.id.phoneNumber) == friend && ViewModelProvider(activity)[BalanceSendViewModel::class.java].sendSum.value == "40" }
        click(R.id.btnSend)
        waitFor { shown(R.id.result_view) }
        assertEquals("Перевод успешно выполнен", text(R.id.result_view))
        // 100 minus 40 leaves 60 with the sender, and the friend's 0 becomes 40.
        assertEquals(60.0, server.account(phone)!!.balance, 0.0)
        assertEquals(40.0, server.account(friend)!!.balance, 0.0)
    }

    @Test
    fun sendBalanceToUnknownTelegramIdShowsServerError() {
        server.setBalance(phone, 100.0)
        openBalance()
        click(R.id.btnBalanceSend)
        waitFor { screen() is BalanceSendFragment }
        val tabs = view<TabLayout>(R.id.tabLayout)
        // Tab 1 replaces the phone field with the Telegram id field.
        tabs.selectTab(tabs.getTabAt(1))
        assertEquals(View.VISIBLE, view<View>(R.id.telegramId).visibility)
        type(R.id.telegramId, "5")
        type(R.id.sendSum, "5")
        waitFor { ViewModelProvider(activity)[BalanceSendViewModel::class.java].sendSum.value == "5" }
        click(R.id.btnSend)
        waitFor { shown(R.id.error_view) }
        assertEquals("Получатель не найден", text(R.id.error_view))
        // A refused transfer leaves the balance at 100.
        assertEquals(100.0, server.account(phone)!!.balance, 0.0)
    }
}
