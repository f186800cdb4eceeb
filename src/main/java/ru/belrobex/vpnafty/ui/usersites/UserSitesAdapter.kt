/*
 * Shows user sites as a RecyclerView list, with one row per UserSite showing its url. setData
 * replaces the list with a copy of the given one and redraws every row. Taps on a row go to an
 * optional ListClickListener.
 */
package ru.belrobex.vpnafty.ui.usersites

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.db.entity.UserSite
import ru.belrobex.vpnafty.ui.keyList.ListClickListener

class UserSitesAdapter : RecyclerView.Adapter<UserSitesAdapter.ViewHolder>() {
    private var userSites: MutableList<UserSite> = ArrayList()
    private var useGuid: String = ""
    val LOG_TAG = "UserSitesAdapter"
    var clickListener: ListClickListener<UserSite>? = null

    fun setData(sites: List<UserSite>) {
        Log.d(LOG_TAG, "setData")
        // Because this is a new list, later changes to the caller's list do not show until setData
        // is called again.
        userSites = sites.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        Log.d(LOG_TAG, "onCreateViewHolder")
        val view: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_usersite, viewGroup, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        Log.d(LOG_TAG, "onBindViewHolder")
        viewHolder.name.setText(userSites[i].url)

        // The listener is checked when the row is tapped, so a listener set after binding still
        // gets taps; with no listener the tap is ignored.
        viewHolder.layout.setOnClickListener {
            if (clickListener != null) {
                clickListener!!.onClick(userSites[i], i)
            }
        }
    }

    override fun getItemCount(): Int {
        Log.d(LOG_TAG, "getItemCount")
        return userSites.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder looks up its views once and reuses them every time it is bound again.
         */
        var name: TextView = itemView.findViewById(R.id.textName)
        var layout: ConstraintLayout = itemView.findViewById(R.id.layout)
    }

    fun setOnItemClick(listClickListener: ListClickListener<UserSite>) {
        clickListener = listClickListener
    }
}
