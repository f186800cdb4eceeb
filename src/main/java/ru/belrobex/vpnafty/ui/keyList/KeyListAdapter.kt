/*
 * Shows keys in a RecyclerView, one row per key with its name, a site-mode label, a marker for the
 * key whose guid equals the current guid, and the display name of its location matched by id.
 * Callers push state through setData, and onBindViewHolder reads that state for each row. A tap on
 * a row's layout goes to the listener set by setOnItemClick, together with the key and its
 * position.
 */
package ru.belrobex.vpnafty.ui.keyList

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.db.entity.Location

class KeyListAdapter : RecyclerView.Adapter<KeyListAdapter.ViewHolder>() {

    private val logTag = "keyListAdapter"
    private var keyList: List<Keys> = ArrayList()
    private var locationList: List<Location> = ArrayList()
    private var useGuid = ""
    private var clickListener: ListClickListener<Keys>? = null

    /**
     * Keys and the guid are always replaced, but locations only when locs is non-null, so passing
     * null keeps the previous location names.
     */
    fun setData(keys: List<Keys>, use: String, locs: List<Location>?) {
        Log.d(logTag, "setData")
        this.keyList = keys.toMutableList()
        this.useGuid = use
        if (locs != null) {
            this.locationList = locs.toMutableList()
        }
        // Redraws every row, since no per-item diff is worked out.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        Log.d(logTag, "onCreateViewHolder")
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_key, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        Log.d(logTag, "getItemCount")
        return keyList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d(logTag, "onBindViewHolder")
        holder.name.text = keyList[position].name
        // Mode 0 gets the first label; every other value, negatives included, gets the second.
        if (keyList[position].mode == 0)
            holder.mode.text = "Режим сайтов: избранные"
        else
            holder.mode.text = "Режим сайтов: все"

        // At most one guid is current, so only rows with an equal guid show the marker; an empty
        // useGuid matches only keys whose guid is also empty.
        if (keyList[position].guid == useGuid) {
            holder.use.visibility = View.VISIBLE
        } else {
            holder.use.visibility = View.GONE
        }
        // Reset first, so a recycled row never keeps another key's location
        holder.loc.text = ""
        try {
            val locId = keyList[position].location
            // Linear scan where the first location with an equal id wins; with no match, or an
            // empty location list, the text stays empty.
            for (loc in locationList) {
                if (loc.id == locId) {
                    holder.loc.text = loc.displayName
                    break
                }
            }
        } catch (e: Exception) {
        }
        // The listener is read at tap time, so one set after binding still gets clicks, and with
        // none set a tap does nothing.
        holder.layout.setOnClickListener {
            clickListener?.onClick(keyList[position], position)
        }
    }

    fun setOnItemClick(listClickListener: ListClickListener<Keys>) {
        this.clickListener = listClickListener
    }

    /**
     * Views are looked up once per inflated row and reused on every later bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.textName)
        var loc: TextView = itemView.findViewById(R.id.textLoc)
        var mode: TextView = itemView.findViewById(R.id.mode)
        var use: TextView = itemView.findViewById(R.id.use)
        var layout: ConstraintLayout = itemView.findViewById(R.id.layout)
    }
}
