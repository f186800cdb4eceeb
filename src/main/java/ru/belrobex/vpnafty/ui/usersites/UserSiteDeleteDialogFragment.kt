package ru.belrobex.vpnafty.ui.usersites

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import ru.belrobex.vpnafty.R

/**
 * newInstance stores the site name under this key.
 */
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [UserSiteDeleteDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class UserSiteDeleteDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()

        val builder = AlertDialog.Builder(activity, R.style.MyDialogTheme)
        // The dialog must be created through newInstance. Without arguments, or without the name,
        // these non-null assertions throw.
        val name = arguments!!.getString(ARG_PARAM1)!!

        builder.setTitle("Точно удаляем ?")
        builder.setMessage(name)
            .setIcon(R.drawable.trash)
            .setPositiveButton("Да, удалить") { _, _ ->
                val viewModel = ViewModelProvider(requireActivity()).get(UserSitesViewModel::class.java)
                // The view model is looked up from the activity when the button is clicked. This
                // is the same instance the list and create screens use, so the deletion reaches
                // their shared state.
                viewModel.delete(name)
                Toast.makeText(context, "Удалили", Toast.LENGTH_LONG).show()
            }
            .setNegativeButton("Нет, оставить") { _, _ ->
                Toast.makeText(getActivity(), "Фууух", Toast.LENGTH_LONG).show()
            }
        return builder.create() ?: throw IllegalStateException("Activity cannot be null")
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment UserSiteDeleteDialogFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) : UserSiteDeleteDialogFragment {
            // The name goes into the arguments bundle rather than a constructor parameter, because
            // arguments are restored when the fragment is recreated.
            val fragment = UserSiteDeleteDialogFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
