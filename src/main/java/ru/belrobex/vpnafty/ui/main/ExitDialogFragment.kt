/*
 * Shows a themed confirmation dialog for logging out. Confirming gets the activity-scoped
 * MainActivityViewModel, calls logOut, shows a farewell toast, finishes the activity and ends the
 * process. Declining only shows a toast and lets the dialog close.
 */
package ru.belrobex.vpnafty.ui.main

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.system.exitProcess
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder

class ExitDialogFragment : DialogFragment() {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity: FragmentActivity = requireActivity()
        // Uses the host activity as the context so the dialog takes the custom theme and is
        // attached to that activity's window.
        val builder = AlertDialog.Builder(activity, R.style.MyDialogTheme)
        builder.setTitle("Точно разлогиниваемся ?")
            .setMessage("!!!")
            .setIcon(R.drawable.kuda)
            .setPositiveButton("ДА!!!") { _, _ ->
                val viewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelFactory(
                        ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                        DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                        requireActivity().application
                    )
                ).get(MainActivityViewModel::class.java)
                // The provider is keyed to the activity, so it returns the ViewModel the activity
                // already holds when one exists, and the factory is used only when none exists.
                viewModel.logOut()
                Toast.makeText(this.context, "Досвидания", Toast.LENGTH_LONG).show()
                requireActivity().finish()
                // Status 0 ends the whole app process right after finishing the activity, so no
                // other screen or component stays running.
                exitProcess(0)
            }
            .setNegativeButton("Нет") { _, _ ->
                Toast.makeText(this@ExitDialogFragment.activity, "Фууух", Toast.LENGTH_LONG).show()
            }
        return builder.create()
            ?: throw IllegalStateException("Activity cannot be null")
    }

}
