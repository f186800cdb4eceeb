/*
 * A key-creation screen that inflates a data-bound layout, shares the activity-scoped
 * MainActivityViewModel, and forwards user input to it. Each edit to the name field is copied into
 * the view model, and the spinner's choice is sent through setCountry. The button calls onCreate
 * and, on success, switches to the key list. The view model's LiveData drives the progress
 * indicator, the button's enabled state, the country spinner's contents and the error text. The
 * view model is only assigned in onViewCreated, so code that reads it must run after that point.
 */
package ru.belrobex.vpnafty.ui.keyCreate

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentKeyCreateBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.db.entity.Location
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.keyList.KeyListFragment
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel

class KeyCreateFragment : Fragment() {
    private lateinit var binding: FragmentKeyCreateBinding

    private val logTag: String = "KeyCreateFragment"
    private var spinnerCountryAdapter: ArrayAdapter<String>? = null

    /**
     * Assigned in setupViewModel during onViewCreated; any access before then throws because the
     * lateinit property is still unset.
     */
    lateinit var viewModel: MainActivityViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(logTag, "onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_key_create, container, false)
        // Binding expressions follow the activity's lifecycle rather than this fragment's view
        // lifecycle, which the observers below use.
        binding.lifecycleOwner = requireActivity()

        // The listener reads viewModel only when a click happens, by which time onViewCreated has
        // assigned it.
        binding.btnKeyCreate.setOnClickListener {
            if (viewModel.canCreate()) {
                hideKeyboard(binding.btnKeyCreate)
                // Disabling the button blocks repeat submissions; the progressVisible observer
                // turns it back on once progress becomes false.
                binding.btnKeyCreate.isEnabled = false
                viewModel.clearError()
                viewModel.onCreate(
                    onSuccess = {
                        viewModel.changeFragment(KeyListFragment())
                    }
                )
            }
        }

        return binding.root
    }

    private fun hideKeyboard(view: View) {
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setupViewModel() {
        // Scoping to requireActivity() makes every fragment in the activity get the same instance,
        // so the factory and its helpers are used only when that instance is first created.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        ).get(MainActivityViewModel::class.java)
    }

    override fun onViewCreated(itemView: View, savedInstanceBundle: Bundle?) {
        super.onViewCreated(itemView, savedInstanceBundle)
        Log.d(logTag, "onViewCreated")
        setupViewModel()
        binding.viewmodel = viewModel

        binding.editKeyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The whole current text is pushed on every change, so the view model always holds
                // the full name rather than a delta.
                viewModel.updateCreateKeyName(binding.editKeyName.text.toString())
            }
        })

        binding.headerLayout.setOnClickListener {
            viewModel.clearError()
            viewModel.changeFragment(KeyListFragment())
        }

        // Showing progress also hides the keyboard, and hiding it is the only path here that
        // re-enables the create button after a submission.
        viewModel.progressVisible.observe(viewLifecycleOwner) {
            if (it) {
                hideKeyboard(binding.btnKeyCreate)
                binding.progress.visibility = View.VISIBLE
            } else {
                binding.progress.visibility = View.GONE
                binding.btnKeyCreate.isEnabled = true
            }
        }

        // Names are added in list order, so a spinner position equals an index into countryList,
        // which onItemSelected depends on. For example, with locations [A, matching, B],
        // directCountryIndex becomes 1. If nothing matches, it stays 0 and the first entry is
        // selected.
        viewModel.countryList.observe(viewLifecycleOwner, { countryList: List<Location?>? ->
            if (countryList != null) {
                var currentIndex = 0
                val countryNames = ArrayList<String>()
                var directCountryIndex = 0
                for (location: Location? in countryList) {
                    countryNames.add(location!!.displayName)
                    // Germany is preselected by default
                    if (location.name == "Германия") {
                        directCountryIndex = currentIndex
                        // The preselected location is also pushed to the view model right away, so
                        // a country is set even before the user touches the spinner.
                        viewModel.setCountry(location.id)
                    }
                    currentIndex++
                }
                spinnerCountryAdapter = ArrayAdapter(
                    requireContext(),
                    R.layout.item_spiner,
                    countryNames
                )
                spinnerCountryAdapter?.setDropDownViewResource(R.layout.item_spinner_dropdown)
                binding.spinnerCounty.adapter = spinnerCountryAdapter
                binding.spinnerCounty.setSelection(directCountryIndex)
            }
        })

        binding.spinnerCounty.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View?, position: Int, id: Long
            ) {
                // The position is used directly as a countryList index, which relies on the
                // adapter being built in that list's order.
                viewModel.setCountry(viewModel.countryList.value!![position].id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewModel.errorString.observe(viewLifecycleOwner, { errorText: String? ->
            if ("" == errorText) {
                binding.errorView.visibility = View.GONE
            } else {
                binding.errorView.visibility = View.VISIBLE
                binding.errorView.text = errorText
            }
        })
    }
}
