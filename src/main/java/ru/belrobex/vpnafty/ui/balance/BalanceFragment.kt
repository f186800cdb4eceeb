/*
 * Shows the user's balance, subscription expiry and balance history, with buttons that ask a
 * shared view model to switch to other screens. onCreateView inflates the binding, gets the view
 * model, asks for a history refresh, and wires up the list adapter and click handlers.
 * onViewCreated then observes the view model's LiveData and pushes each update into the adapter
 * and text views. The binding exists only between onCreateView and onDestroyView.
 */
package ru.belrobex.vpnafty.ui.balance

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentBalanceBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.db.entity.Balance
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.BalanceListAdapter
import ru.belrobex.vpnafty.ui.balanceCharge.BalanceChargeFragment
import ru.belrobex.vpnafty.ui.balanceSend.BalanceSendFragment
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.MainFragment
import ru.belrobex.vpnafty.ui.tech.TechFragment

class BalanceFragment : Fragment() {
        
    private val logTag: String = "BalanceFragment"
    private var _binding: FragmentBalanceBinding? = null
    /**
     * Non-null accessor over _binding. It throws if used before onCreateView or after
     * onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: MainActivityViewModel
    private var adapter: BalanceListAdapter? = null

    private fun setupViewModel() {
        // Scoped to the activity, so every fragment that gets it through requireActivity shares
        // one MainActivityViewModel. The factory is used only when the activity has no instance
        // yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        )[MainActivityViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Log.d(logTag, "onCreateView")

        _binding = FragmentBalanceBinding.inflate(inflater, container, false)
        val root: View = binding.root;

        // Must run before updateBalanceHistory here and before onViewCreated, because both read
        // the lateinit viewModel.
        setupViewModel()
        // The callback is empty, so refreshed data reaches the screen only through the balanceList
        // observer in onViewCreated.
        viewModel.updateBalanceHistory {  }

        // Created here because the balanceList observer in onViewCreated dereferences adapter with
        // !!.
        adapter = BalanceListAdapter()
        binding.lvMain.adapter = adapter
        binding.lvMain.layoutManager = LinearLayoutManager(activity)

        binding.btnBalanceCharge.setOnClickListener {
            viewModel.changeFragment(BalanceChargeFragment())
        }

        binding.btnBalanceSend.setOnClickListener {
            viewModel.changeFragment(BalanceSendFragment())
        }

        binding.layoutTop.setOnClickListener {
            viewModel.changeFragment(MainFragment())
        }

        binding.btnHelp.setOnClickListener {
            viewModel.changeFragment(TechFragment())
        }

        return root
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        Log.d(logTag, "onViewCreated")
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so they
        // never touch binding after _binding is cleared.
        viewModel.balanceList.observe(viewLifecycleOwner) { list: List<Balance> ->
            adapter!!.setData(list)
        }
        viewModel.balanceSubscription.observe(viewLifecycleOwner) { sub: String ->
            binding.balanceLeft.text = "Истекает: $sub"
        }
        // For example, 150.0 shows "150.0₽" with a green expiry line, and -5.0 turns it red. Any
        // exception inside, such as from requireContext when detached, is silently ignored.
        viewModel.balance.observe(viewLifecycleOwner) { balance: Double ->
            try {
                binding.balance.text = "$balance₽"
                // Text colour of the expiry line reflects whether the balance is negative
                if (balance >= 0) {
                    binding.balanceLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.green))
                } else {
                    binding.balanceLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                }
            }catch (e: Exception) {}

        }
        binding.versionText2.text = "1.3.7"
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while _binding is still set, since binding throws once _binding becomes null.
        binding.lvMain.layoutManager = null
        Log.d(logTag, "onDestroyView")
        _binding = null
    }
}
