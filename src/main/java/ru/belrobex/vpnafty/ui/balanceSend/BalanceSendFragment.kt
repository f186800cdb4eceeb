/*
 * Runs a form that collects an amount and a recipient, given either as a phone number or as a
 * Telegram ID depending on the selected tab. The layout is inflated through data binding. Every
 * edit of the amount, phone and ID fields is pushed into BalanceSendViewModel. The fragment then
 * observes that view model's LiveData to show progress, an error text and a result text, and to
 * navigate away. The actual switch to MainFragment is delegated to MainActivityViewModel.
 * setupViewModel has to run before any listener fires, because every listener reads the lateinit
 * viewModel.
 */
package ru.belrobex.vpnafty.ui.balanceSend

import android.content.Context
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentBalanceSendBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.MainFragment

class BalanceSendFragment : Fragment() {

    private lateinit var binding: FragmentBalanceSendBinding

    /**
     * Obtained at activity scope, so entered values and results outlive this fragment's view; that
     * is why leaving through the header calls clear() first.
     */
    private lateinit var viewModel: BalanceSendViewModel

    private lateinit var mainViewModel: MainActivityViewModel

    private val logTag: String = "BalanceSendFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(logTag, "onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_balance_send, container, false)
        binding.lifecycleOwner = this.viewLifecycleOwner
        // Only real selection changes are handled; reselecting the current tab changes neither
        // field visibility nor the view model.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val pos = binding.tabLayout.selectedTabPosition
                // The index goes into the view model before the fields are toggled, e.g. choosing
                // the second tab stores 1.
                viewModel.updateTabPos(pos)
                Log.d(logTag, "onTabSelected ${pos}")
                // Tab 1 takes a Telegram ID, any other tab a phone number
                if (pos == 1) {
                    binding.phoneNumber.visibility = View.GONE
                    binding.telegramId.visibility = View.VISIBLE
                } else {
                    binding.phoneNumber.visibility = View.VISIBLE
                    binding.telegramId.visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        return binding.root
    }

    /**
     * Any view attached to the window supplies a valid token; callers pass btnSend.
     */
    private fun hideKeyboard(view: View) {
        val imm: InputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Both providers are keyed to the activity, so get returns an already existing instance, and
     * the factory is only used when none exists yet. The !! throws if getDatabase returns null.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        ).get(BalanceSendViewModel::class.java)
        mainViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        ).get(MainActivityViewModel::class.java)
    }


    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        Log.d(logTag, "onViewCreated")
        setupViewModel()
        // Assigned after setupViewModel so layout expressions see an initialized view model;
        // lifecycleOwner, set in onCreateView, lets bound LiveData refresh the views.
        binding.viewmodel = viewModel
        binding.sendSum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The whole current text is sent on every edit, so typing "150" sends "1", then
                // "15", then "150".
                viewModel.updateSendSum(binding.sendSum.text.toString())
            }
        })
        binding.phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updatePhoneNumber(binding.phoneNumber.text.toString())
                // Keep the cursor at the end of the input
                binding.phoneNumber.setSelection(binding.phoneNumber.text.length);
            }
        })
        binding.telegramId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateTelegramId(binding.telegramId.text.toString())
            }
        })
        // Clearing before navigating keeps old input and results from showing up again when the
        // fragment is reopened against the same activity-scoped view model.
        binding.headerLayout.setOnClickListener {
            viewModel.clear()
            mainViewModel.changeFragment(MainFragment())
        }
        // When progress turns on, the keyboard is dismissed so the spinner is not covered.
        viewModel.progressVisible.observe(viewLifecycleOwner, Observer {
            if (it) {
                hideKeyboard(binding.btnSend)
                binding.progress.visibility = View.VISIBLE
            } else {
                binding.progress.visibility = View.GONE
            }
        })
        viewModel.errorString.observe(viewLifecycleOwner, Observer {
            // An empty string means "no error" and hides the view; any other text is shown as is.
            if (it == "") {
                binding.errorView.visibility = View.GONE
            } else {
                binding.errorView.visibility = View.VISIBLE
                binding.errorView.text = it
            }
        })
        // A non-empty result replaces the whole form (tabs, ID fields, amount, button) with the
        // result text; an empty result restores the form.
        viewModel.resultString.observe(viewLifecycleOwner, Observer {
            if (it == "") {
                binding.resultView.visibility = View.GONE
                binding.tabLayout.visibility = View.VISIBLE
                binding.idLayout.visibility = View.VISIBLE
                binding.btnSend.visibility = View.VISIBLE
                binding.sendSum.visibility = View.VISIBLE
            } else {
                binding.tabLayout.visibility = View.GONE
                binding.idLayout.visibility = View.GONE
                binding.btnSend.visibility = View.GONE
                binding.sendSum.visibility = View.GONE
                binding.resultView.visibility = View.VISIBLE
                binding.resultView.text = it
            }
        })
        // stopChangeFragment is called before navigating so the signal is acknowledged; a LiveData
        // observer registered later receives the last value again, so a true left in place would
        // trigger another switch.
        viewModel.changeFragment.observe(viewLifecycleOwner, Observer {
            if (it) {
                viewModel.stopChangeFragment()
                mainViewModel.changeFragment(MainFragment())
            }
        })
    }
}
