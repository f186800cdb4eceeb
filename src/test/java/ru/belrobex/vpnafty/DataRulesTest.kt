/*
 * Checks the storage rules the rest of the app relies on, calling db's suspending methods inside
 * runBlocking and reading each flow once with first(). Saving keys or user sites swaps out the
 * whole stored set. Balance entries are matched to stored ones by their time, and only their sum
 * changes. The subscription text falls back to a trial label, and the current key's mode label
 * follows updates to that key only. clearAll must empty the token, keys and sites, and
 * MessageRepository must store a page of messages and answers once, however often it is handed.
 */
package ru.belrobex.vpnafty

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.MessageRepository
import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.net.NetBalance
import ru.belrobex.vpnafty.net.NetBalanceData
import ru.belrobex.vpnafty.net.NetKey
import java.text.SimpleDateFormat

/** The storage rules the jobs rest on, through DatabaseHelperImpl on the app's Room database. */
class DataRulesTest : AppHarness() {

    /**
     * A key whose name repeats its guid, so rows can be told apart by either.
     */
    private fun netKey(guid: String) = NetKey().apply { this.guid = guid; name = guid }

    private fun entry(date: String, sum: Double, description: String) =
        NetBalance().apply { this.date = date; this.sum = sum; this.description = description }

    @Test
    fun saveKeysAndSaveUserSitesReplaceWhatIsStored() = runBlocking {
        db.saveKeys(listOf(netKey("a"), netKey("b")))
        // Read straight from the keys DAO rather than through db, so the save is checked apart
        // from db's own read path; rows come back in the order they were saved.
        assertEquals(listOf("a", "b"), AppDatabase.getDatabase(app)!!.keysDao().getAllAsync().map { it.guid })
        db.saveKeys(listOf(netKey("c")))
        // Only c is left: a second save replaces the first list instead of adding to it.
        assertEquals(listOf("c"), db.getAllKeys().first().map { it.guid })
        db.saveUserSites(listOf("x.example", "y.example"))
        db.saveUserSites(listOf("y.example", "z.example"))
        // y.example, which is in both lists, is stored once and x.example is gone, so the sites
        // are replaced, not merged.
        assertEquals(listOf("y.example", "z.example"), db.getUserSites().first().map { it.url })
    }

    @Test
    fun balanceHistoryMatchesEntriesByTimeAndUpdatesOnlyTheSum() = runBlocking {
        // The first entry carries milliseconds and a Z suffix, the second a plain time.
        val data = NetBalanceData().apply { totalCount = 2; history = listOf(entry("2026-05-01T10:00:00.123Z", 5.0, "Старое"), entry("2026-05-02T10:00:00", -1.0, "Второе")) }
        db.saveBalanceHistory(data)
        // Same time as the first entry without the .123Z part, with a new sum and description; the
        // second save matches it to the stored entry instead of adding a third.
        data.history = listOf(entry("2026-05-01T10:00:00", 7.0, "Новое"))
        db.saveBalanceHistory(data)
        val list = db.getBalanceList().first()
        // Two rows, newest first: the -1.0 entry a day later, then the entry whose sum moved from
        // 5.0 to 7.0.
        assertEquals(listOf(-1.0, 7.0), list.map { it.sum })
        // The description stays as first saved, since only the sum is updated.
        assertEquals("Старое", list[1].description)
    }

    @Test
    fun subscriptionIsTrialWithoutARowAndShiftedWithOne() = runBlocking {
        // With no subscription row yet, the trial label is returned.
        assertEquals("Пробный период", db.getSubscription())
        // The time is parsed in the default time zone, and the text read back is three hours
        // later: 22:30 becomes 01:30 of the next day.
        db.setSubscription(SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2027-03-04 22:30")!!.time)
        assertEquals("05.03.2027 01:30", db.getSubscription())
    }

    @Test
    fun updateKeyMovesTheModeLabelOnlyForTheCurrentKey() = runBlocking {
        db.saveKeys(listOf(netKey("cur"), netKey("other")))
        db.setKeyGuid("cur")
        db.setKeyMode("Все")
        db.updateKey(Keys("other", "other", 0, 0, 0, null))
        // other is not the current key, so its update leaves the label set by setKeyMode
        // untouched.
        assertEquals("Все", db.getKeyMode())
        db.updateKey(Keys("cur", "cur", 0, 0, 0, null))
        assertEquals("Избранные сайты", db.getKeyMode())
        // updateKey wrote the row with zeros, and its mode reads back as 0, the mode the label
        // Избранные сайты stands for here.
        assertEquals(0, db.keyByGuid("cur")!!.mode)
    }

    @Test
    fun clearAllEmptiesEverything() = runBlocking {
        db.setToken("t")
        db.saveKeys(listOf(netKey("a")))
        db.saveUserSites(listOf("x.example"))
        db.clearAll()
        // After clearAll the token reads as an empty string, not null.
        assertEquals("", db.getToken())
        assertEquals(0, db.getAllKeys().first().size + db.getUserSites().first().size)
    }

    @Test
    fun messageRepositoryStoresAPageOnceHoweverOftenHandedIt() = runBlocking {
        val page = JSONObject("""{"totalCount":2,"messages":[{"id":1,"dateTime":"2026-05-01T10:00:00","type":"Text","fileName":"","data":"Привет"},
            {"id":2,"dateTime":"2026-05-01T10:01:00","type":"Image","fileName":"a.png","data":""}]}""")
        val answers = JSONObject("""{"totalCount":1,"answers":[{"id":3,"messageId":1,"dateTime":"2026-05-01T10:02:00","type":"Text","fileName":"","data":"Здравствуйте"}]}""")
        val repository = MessageRepository(app)
        // Handing the same page and answers twice must still leave three rows, one per id.
        repeat(2) {
            repository.updateMessages(page)
            repository.updateReplys(answers)
        }
        val stored = db.getMessages().first()
        // Newest first by dateTime: the answer at 10:02, then the image at 10:01, then the text at
        // 10:00.
        assertEquals(listOf("Здравствуйте", "", "Привет"), stored.map { it.data })
        // Type Text is stored as 0 and Image as 1.
        assertEquals(listOf(0, 1, 0), stored.map { it.type })
        // The two messages count as sent by Me; the answer does not.
        assertEquals(listOf(false, true, true), stored.map { it.from == "Me" })
    }
}
