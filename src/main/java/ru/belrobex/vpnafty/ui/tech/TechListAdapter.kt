/*
 * Shows a list of Message rows as a chat in a RecyclerView. Each row uses one of two layouts,
 * chosen by sender, and shows text, an image or an audio icon, plus day and time labels. setData
 * replaces the whole list and redraws it. getItemViewType and onCreateViewHolder together pick the
 * layout, and onBindViewHolder fills the same set of view ids in either one. A tap on a row's card
 * is passed to the listener set through setOnItemClick.
 */
package ru.belrobex.vpnafty.ui.tech

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date

import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.db.entity.Message
import ru.belrobex.vpnafty.ui.keyList.ListClickListener

class TechListAdapter : RecyclerView.Adapter<TechListAdapter.ViewHolder>() {

    val LOG_TAG = "TechListAdapter"
    /**
     * setData stores a new copy made by toMutableList, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private var messageList: List<Message> = mutableListOf()
    private val VIEW_TYPE_MESSAGE_SENT = 2
    private val VIEW_TYPE_MESSAGE_RECEIVED = 1

    var clickListener: ListClickListener<Message>? = null

    fun setData(messages: List<Message>) {
        Log.d(LOG_TAG,"setData")
        messageList = messages.toMutableList()
        // Every row is rebound, because no diff of the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TechListAdapter.ViewHolder {
        Log.d(LOG_TAG,"onCreateViewHolder")
        // viewType is the value getItemViewType returned for this position.
        return if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            val view: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_chat_me, viewGroup, false)
            ViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_chat_other, viewGroup, false)
            ViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val message = messageList[position]
        // Only a sender equal to exactly "Me" gets VIEW_TYPE_MESSAGE_SENT, which
        // onCreateViewHolder maps to item_chat_me; every other sender gets item_chat_other.
        return if (message.from == "Me") {
            VIEW_TYPE_MESSAGE_SENT
        } else {
            VIEW_TYPE_MESSAGE_RECEIVED
        }
    }
    override fun getItemCount() : Int {
        Log.d(LOG_TAG,"getItemCount")
        return messageList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        Log.d(LOG_TAG,"onBindViewHolder")
        // dateFormat gives the day label and is also used below to compare this message's day with
        // the previous one.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy")
        val dateTimeFormat = SimpleDateFormat("HH:mm")
        val message = messageList[position]
        // Holders are recycled, so the image, the audio icon and the date header are reset here
        // first. Otherwise a row could keep something visible from a message it showed earlier.
        viewHolder.image.visibility = View.GONE
        viewHolder.audio.visibility = View.GONE
        viewHolder.text_gchat_date_me.visibility = View.VISIBLE
        when (message.type) {
            0 -> {
                viewHolder.text_gchat_message_me.text = message.data
            }
            1 -> {
                viewHolder.text_gchat_message_me.text = ""
                viewHolder.image.visibility = View.VISIBLE
                // Storage is read as a file path. If decoding fails, the bitmap is null and the
                // image view is left blank.
                val imageBitmap: Bitmap? = BitmapFactory.decodeFile(message.Storage)
                viewHolder.image.setImageBitmap(imageBitmap)
            }
            2 -> {
                viewHolder.text_gchat_message_me.text = ""
                viewHolder.audio.visibility = View.VISIBLE
            }
        }
        viewHolder.text_gchat_date_me.text = dateFormat.format(Date(message.moment))

        // hide the date header when the previous message is from the same day
        if (position > 0) {
            // The previous message's day string is compared with the label just set. Two messages
            // from the same day give the same dd.MM.yyyy string, so only the first message of each
            // day shows a header.
            if (dateFormat.format(Date(messageList[position - 1].moment)) == (viewHolder.text_gchat_date_me.text)) {
                viewHolder.text_gchat_date_me.visibility = View.GONE;
            } else {
                viewHolder.text_gchat_date_me.visibility = View.VISIBLE;
            }
        }
        viewHolder.text_gchat_timestamp_me.text = dateTimeFormat.format(Date(message.moment))
        viewHolder.card.setOnClickListener {
            // The lambda keeps the position from bind time. If no listener is set, taps do
            // nothing.
            clickListener?.onClick(message, position)
        }
    }

    /**
     * The same holder is used for both layouts, so item_chat_me and item_chat_other must both
     * contain all six ids.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text_gchat_date_me : TextView = itemView.findViewById(R.id.text_gchat_date_me)
        var text_gchat_message_me : TextView = itemView.findViewById(R.id.text_gchat_message_me)
        var text_gchat_timestamp_me : TextView = itemView.findViewById(R.id.text_gchat_timestamp_me)
        var image : ImageView = itemView.findViewById(R.id.image)
        var audio : ImageView = itemView.findViewById(R.id.audio)
        var card : CardView = itemView.findViewById(R.id.card_gchat_message_me)
    }

    fun setOnItemClick(listClickListener: ListClickListener<Message>) {
        this.clickListener = listClickListener
    }


}
