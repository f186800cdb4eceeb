/*
 * Shows an alert dialog that asks which kind of key/profile to create, and turns either button
 * into a new-key request on the activity-scoped MainActivityViewModel. Both buttons follow the
 * same path: fetch the shared view model, call clearNeedDialog, then call iNeedKey with this
 * device's name and a mode flag. The "Соц. сети" (social networks) button sends onlyGoogle = 0 and
 * the "Все сайты" (all sites) button sends onlyGoogle = 1. Each button also shows a wait toast.
 */
package ru.belrobex.vpnafty.ui.main

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder

class NewKeyDialogFragment: DialogFragment() {

    /**
     * Because the provider is scoped to requireActivity(), it returns the MainActivityViewModel
     * the activity already holds, if there is one, so the dialog shares state with the activity.
     * The factory is only used to create a new instance. A null from getDatabase throws
     * NullPointerException at the !!.
     */
    private fun setupViewModel() : MainActivityViewModel {
        return ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        ).get(MainActivityViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireActivity().let {
            val builder = AlertDialog.Builder(it, R.style.MyDialogTheme)
            builder.setTitle("Какой ключ/профиль создаем ?")
                .setMessage("Наш VPN рабоатет в двух режимах\n" +
                        "1. социальные сети и тогда нормально продолжают работат росийские банки и месенджеры\n" +
                        "2. Как у всех - через vpn идут все сайты и весь тарфик, придеться впн то включать то выключать\n" +
                        "Режим можно будет сменить позже"
                )
                .setIcon(R.drawable.key)
                .setPositiveButton("Соц. сети",
                    DialogInterface.OnClickListener { _, _ ->
                        val viewModel = setupViewModel()
                        viewModel.clearNeedDialog()
                        // The social-networks choice maps to onlyGoogle = 0.
                        viewModel.iNeedKey(getDeviceName(), onlyGoogle = 0)
                        Toast.makeText(activity, "Подождите делаем магию", Toast.LENGTH_LONG).show()
                    })
                .setNegativeButton("Все сайты",
                    DialogInterface.OnClickListener { _, _ ->
                        Toast.makeText(activity, "Подождите делаем магию", Toast.LENGTH_LONG).show()
                        val viewModel = setupViewModel()
                        viewModel.clearNeedDialog()
                        // The all-sites choice maps to onlyGoogle = 1.
                        viewModel.iNeedKey(getDeviceName(), onlyGoogle = 1)
                    })
            // Create the AlertDialog object and return it
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Avoids repeating the maker when the model string already contains it. For example,
     * MANUFACTURER "Google" with MODEL "Pixel 7" gives "GOOGLE PIXEL 7", while "Nokia" with "Nokia
     * 8" gives "NOKIA 8". The startsWith check is case-sensitive.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            // Locale.ROOT keeps the upper-casing independent of the device language.
            model.uppercase(Locale.ROOT)
        } else (manufacturer + " " + model).uppercase(Locale.ROOT)
    }

}
