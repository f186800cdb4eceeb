/*
 * Shows Balance entries in a RecyclerView, one item_balance row each, with the description, the
 * sum in rubles colored by its sign, and a formatted date. setData replaces the whole list and
 * redraws every row. Taps on a row's layout go to clickListener with the entry and its position.
 * The listener is read at tap time, so it can be set or replaced after binding, and while it is
 * null, taps do nothing.
 */
package ru.belrobex.vpnafty.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date

import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.db.entity.Balance
import ru.belrobex.vpnafty.ui.keyList.ListClickListener

class BalanceListAdapter: RecyclerView.Adapter<BalanceListAdapter.ViewHolder>() {
    val logTag = "BalanceListAdapter"
    private var balanceList: List<Balance> = arrayListOf()
    var clickListener: ListClickListener<Balance>? = null

    fun setData(balances: List<Balance>) {
        Log.d(logTag, "setData")
        // Copies into a new list, so later changes to the caller's list do not show until setData
        // runs again.
        balanceList = balances.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        Log.d(logTag, "onCreateViewHolder")
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_balance, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        Log.d(logTag, "getItemCount")
        return balanceList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        Log.d(logTag, "onBindViewHolder")
        // A new formatter is built on each bind and uses the device's default locale and time
        // zone.
        val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm")

        viewHolder.name.text = balanceList[i].description
        viewHolder.sum.text = balanceList[i].sum.toString() + "₽"
        // Zero counts as non-negative, so a sum of 0 shows in green, while -50 shows as "-50₽" in
        // red.
        if (balanceList[i].sum < 0)
            viewHolder.sum.setTextColor(ContextCompat.getColor(viewHolder.sum.context, R.color.red))
        else
            viewHolder.sum.setTextColor(ContextCompat.getColor(viewHolder.sum.context, R.color.green))

        // shift the timestamp by three hours before formatting
        viewHolder.date.text = sdf.format(Date(balanceList[i].date + 3 * 3600 * 1000))
        // The lambda keeps the position i from bind time, so a tap reports the entry at that index
        // of balanceList.
        viewHolder.layout.setOnClickListener(View.OnClickListener {
            clickListener?.onClick(balanceList[i], i)
        })
    }

    fun setOnItemClick(listClickListener: ListClickListener<Balance>) {
        clickListener = listClickListener
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.textName)
        var date: TextView = itemView.findViewById(R.id.textDate)
        var sum: TextView = itemView.findViewById(R.id.textSum)
        var layout: ConstraintLayout = itemView.findViewById(R.id.layout)
    }
}
