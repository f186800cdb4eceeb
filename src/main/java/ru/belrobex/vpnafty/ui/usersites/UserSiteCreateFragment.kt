/*
 * Backs the screen for adding a user site. It inflates a data-bound layout, passes each edit of
 * the name field to the activity-scoped UserSitesViewModel, and reacts to that model's
 * progressVisible and errorString LiveData. The view model is fetched in onViewCreated, after
 * onCreateView has already wired the add button, so the button handler depends on the view being
 * created before any click. Pressing add hides the keyboard, disables the button and asks the view
 * model to create the entry, passing a callback that leaves the screen through the activity's back
 * handling.
 */
package ru.belrobex.vpnafty.ui.usersites

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.databinding.FragmentUsersiteCreateBinding

class UserSiteCreateFragment : Fragment() {
    val LOG_TAG = "KeyCreateFragment"
    private lateinit var binding: FragmentUsersiteCreateBinding
    private lateinit var viewModel: UserSitesViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(LOG_TAG, "onCreateView")
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_usersite_create, container, false
        )

        // The binding's LiveData expressions follow the view's lifecycle, matching the observers
        // below.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.btnAdd.setOnClickListener {
            binding.btnAdd.hideKeyboard()
            // Disabling the button stops repeated taps from starting a second create while the
            // first one is running.
            binding.btnAdd.isEnabled = false
            viewModel.onCreate() {
                requireActivity().onBackPressed()
            }
        }

        return binding.root
    }

    /**
     * Asks the input method manager to hide the soft keyboard for the window this view belongs to,
     * using the view's window token.
     */
    fun View.hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)

    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        Log.d(LOG_TAG, "onViewCreated")
        val activity = requireActivity()

        // The view model is scoped to the activity, so the delete dialog, which asks the same
        // provider, gets this same instance.
        viewModel = ViewModelProvider(activity).get(UserSitesViewModel::class.java)

        binding.setViewmodel(viewModel)

        binding.editKeyName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Sends the whole current text after every change, so the view model's copy stays
                // in step with the field.
                viewModel.updateEdit_key_name(binding.editKeyName.text.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        binding.headerLayout.setOnClickListener {
            requireActivity().onBackPressed()
        }


        viewModel.progressVisible.observe(viewLifecycleOwner, { visible ->
            if (visible) {
                binding.btnAdd.hideKeyboard()
                binding.progress.visibility = View.VISIBLE
            } else {
                binding.progress.visibility = View.GONE
            }
        })

        viewModel.errorString.observe(viewLifecycleOwner, { error ->

            if (error == "") {
                binding.errorView.visibility = View.GONE
            } else {
                binding.errorView.visibility = View.VISIBLE
                binding.errorView.text = error
            }
        })
    }


}
