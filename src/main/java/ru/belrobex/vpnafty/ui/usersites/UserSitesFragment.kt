/*
 * Shows the user's saved sites in a list and lets the user move to other screens. onCreateView
 * builds the view, the list adapter and the click handlers. onViewCreated wires the adapter and a
 * warning label to LiveData from two activity-scoped view models, and onResume asks for a fresh
 * list. Taps that switch screens go through MainActivityViewModel.changeFragment instead of a
 * fragment transaction here; only the delete dialog is shown directly.
 */
package ru.belrobex.vpnafty.ui.usersites

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentUsersitesBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.db.entity.UserSite
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.keyList.ListClickListener
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.MainFragment
import ru.belrobex.vpnafty.ui.tech.TechFragment

class UserSitesFragment : Fragment() {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so the binding getter throws
     * when the view does not exist.
     */
    private var _binding: FragmentUsersitesBinding? = null
    val LOG_TAG = "UserSitesFragment"

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private lateinit var viewModel: UserSitesViewModel
    private lateinit var mainViewModel: MainActivityViewModel
    private lateinit var adapter: UserSitesAdapter

    private fun setupViewModel() {
        // Both models are scoped to the activity, so other fragments using the same owner get the
        // same instances. The factory only matters when an instance does not exist yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        ).get(UserSitesViewModel::class.java)

        mainViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        ).get(MainActivityViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(LOG_TAG,"onCreateView")

        _binding = FragmentUsersitesBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Must run before onViewCreated and onResume, which read the lateinit view models.
        setupViewModel()
        adapter = UserSitesAdapter()

        adapter.setOnItemClick(object : ListClickListener<UserSite> {
                    override fun onClick(data: UserSite, position: Int) {
                        Log.d(LOG_TAG,"itemClick: position = " + position + ", tag = "+data.url)
                        // The dialog receives only the site's url, so the url is the key used to
                        // find the site to delete.
                        UserSiteDeleteDialogFragment.newInstance(data.url).show(requireActivity().supportFragmentManager.beginTransaction(),"dialog")
                    }
        })

        binding.lvMain.setAdapter(adapter)
        binding.lvMain.setLayoutManager(LinearLayoutManager(requireActivity()))

        binding.floatingActionButton.setOnClickListener {
            // The button is hidden before the create screen is requested.
            binding.floatingActionButton.visibility = View.GONE
            mainViewModel.changeFragment(UserSiteCreateFragment())
        }

        binding.headerLayout.setOnClickListener { mainViewModel.changeFragment(MainFragment()) }

        binding.btnHelp.setOnClickListener { mainViewModel.changeFragment(TechFragment()) }

        return root
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        Log.d(LOG_TAG,"onViewCreated")

        // Each emitted list replaces the adapter's data. Using viewLifecycleOwner stops updates
        // once the view is destroyed.
        viewModel.userSites.observe(viewLifecycleOwner) {
            adapter.setData(it)
        }

        // Tied to the view lifecycle as well, so it is removed with the view
        mainViewModel.status.observe(viewLifecycleOwner) {
            try {
                // Only the exact status "CONNECTED" shows the warning. Any other value, including
                // null, hides it.
                if (it=="CONNECTED") binding.wargingText.visibility = View.VISIBLE
                else binding.wargingText.visibility=View.GONE
            }
            catch (e: Exception) {

            }
        }

        binding.versionText2.text = "1.3.7"
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded every time the fragment resumes, and the callback is left empty.
        viewModel.updateUserSites {}

        Log.d(LOG_TAG,"onResume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout manager is detached while the binding is still valid, before it is cleared
        // below.
        binding.lvMain.setLayoutManager(null)
        Log.d(LOG_TAG,"onDestroyView")
        _binding = null
    }
}
