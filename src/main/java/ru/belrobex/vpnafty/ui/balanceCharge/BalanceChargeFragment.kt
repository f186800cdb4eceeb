/*
 * Shows the balance top-up screen and wires it to the activity's shared MainActivityViewModel.
 * onCreateView inflates the data-bound layout. onViewCreated obtains the view model, hands it to
 * the layout and pushes every edit of the sum and e-mail fields into it. It also follows the
 * progress and error LiveData to show or hide the progress bar and the error text.
 */
package ru.belrobex.vpnafty.ui.balanceCharge

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentBalanceChargeBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.balance.BalanceFragment
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel

/**
 * Top-up screen: sum and e-mail go to the view model, whose top-up opens the payment page.
 */
class BalanceChargeFragment : Fragment() {

    private val logTag = "BalanceChargeFragment"
    private lateinit var binding: FragmentBalanceChargeBinding
    private lateinit var viewModel: MainActivityViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(logTag, "onCreateView")
        // Inflates with attach set to false; the fragment manager adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_balance_charge, container, false)
        // Ties the layout's LiveData expressions to the view's lifecycle, so they update while the
        // view exists and stop once it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        // Scoped to the activity, so this screen gets the same MainActivityViewModel as the
        // others; the factory is used only if none exists yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        )[MainActivityViewModel::class.java]
        binding.viewmodel = viewModel
        // Each text change is copied into the view model, so it holds the latest sum and e-mail
        // when a top-up starts.
        binding.chargeSum.doAfterTextChanged { viewModel.updateChargeSum(binding.chargeSum.text.toString()) }
        binding.Email.doAfterTextChanged { viewModel.updateEmail(binding.Email.text.toString()) }
        binding.headerLayout.setOnClickListener {
            // errorString is shared by all screens, so it is cleared before leaving; otherwise
            // this screen's error would show on the next one.
            viewModel.clearError()
            viewModel.changeFragment(BalanceFragment())
        }
        viewModel.progressVisible.observe(viewLifecycleOwner) {
            binding.progress.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.errorString.observe(viewLifecycleOwner) {
            // An empty string is the no-error state and hides the view.
            binding.errorView.visibility = if (it == "") View.GONE else View.VISIBLE
            binding.errorView.text = it
        }
    }
}
