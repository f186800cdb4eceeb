/*
 * Turns the JSON pages of the support chat into Message rows. updateMessages and updateReplys walk
 * their array with forEach and skip any item whose server id is already stored in its own column.
 * They build each row with toMessage, which maps the type name to a number and the timestamp to
 * epoch milliseconds.
 */
package ru.belrobex.vpnafty.db

import android.content.Context
import java.text.SimpleDateFormat
import org.json.JSONArray
import org.json.JSONObject
import ru.belrobex.vpnafty.db.entity.Message

/**
 * Stores the support chat pages that TechViewModel fetches, each message once. It runs on the
 * caller's thread, Volley's main thread included (AppDatabase allows main-thread queries).
 */
class MessageRepository(context: Context) {
    /**
     * getDatabase never returns null, so the !! only narrows the type.
     */
    private val messageDao = AppDatabase.getDatabase(context)!!.messageDao()

    /**
     * data is {"totalCount", "messages": [...]}: the user's own messages, kept by ExtId.
     */
    fun updateMessages(data: JSONObject) {
        // optJSONArray gives null when the key is absent or not an array, and forEach then does
        // nothing.
        forEach(data.optJSONArray("messages")) { item, id ->
            if (messageDao.getByExtId(id) == null)
                // The server id goes into ExtId with ReplyId 0. An answer with id 7 is stored the
                // other way round: ExtId 0 and ReplyId 7.
                messageDao.insert(toMessage(item, id, 0, "Me"))
        }
    }

    /**
     * data is {"totalCount", "answers": [...]}: support's answers, kept by ReplyId.
     */
    fun updateReplys(data: JSONObject) {
        forEach(data.optJSONArray("answers")) { item, id ->
            if (messageDao.getByReplyId(id) == null)
                messageDao.insert(toMessage(item, 0, id, "Support"))
        }
    }

    /**
     * A non-object item, or one without a numeric id, throws JSONException and stops the page;
     * items before it are already inserted.
     */
    private fun forEach(list: JSONArray?, action: (JSONObject, Long) -> Unit) {
        if (list == null)
            return
        for (i in 0 until list.length()) {
            val item = list.getJSONObject(i)
            action(item, item.getLong("id"))
        }
    }

    private fun toMessage(item: JSONObject, extId: Long, replyId: Long, from: String): Message {
        // A new formatter is made per call, since SimpleDateFormat keeps parse state in the
        // instance. It uses the device time zone, and parse reads only the leading text that
        // matches, so anything after the seconds is ignored.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        // Any type other than Image or Audio, including a missing one, becomes 0.
        val type = when (item.optString("type")) {
            "Image" -> 1
            "Audio" -> 2
            else -> 0
        }
        return Message(
            null,
            extId,
            replyId,
            type,
            format.parse(item.getString("dateTime"))!!.time,
            from,
            text(item, "data"),
            text(item, "fileName")
        )
    }

    // A missing or JSON null field reads as "".
    private fun text(item: JSONObject, name: String) = if (item.isNull(name)) "" else item.getString(name)
}
