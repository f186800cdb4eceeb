/*
 * Screen listing the user's keys, backed by a MainActivityViewModel shared with the hosting
 * activity. onCreateView builds the view model, asks it to refresh keys and wires the adapter,
 * whose row taps open the edit screen, while the add button, header and help button switch screens
 * through changeFragment. onViewCreated then observes keyList and passes each update, with the
 * current guid and locations, to the adapter, so setupViewModel must already have run in
 * onCreateView. The binding is usable only from onCreateView until onDestroyView.
 */
package ru.belrobex.vpnafty.ui.keyList

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentAdvancedBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.keyCreate.KeyCreateFragment
import ru.belrobex.vpnafty.ui.keyEdit.KeyEditFragment
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.MainFragment
import ru.belrobex.vpnafty.ui.tech.TechFragment

class KeyListFragment : Fragment() {

    private val logTag = "KeyListFragment"
    private var _binding: FragmentAdvancedBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: MainActivityViewModel

    private var adapter: KeyListAdapter? = null

    private fun setupViewModel() {
        // Scoped to the activity, so the activity and its fragments share one instance; the
        // factory is used only when none exists yet, and a null database fails here with a
        // NullPointerException.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(
                    RetrofitBuilder.apiService,
                    RetrofitBuilder.apiServiceScalar
                ),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        )[MainActivityViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(logTag, "onCreateView")
        _binding = FragmentAdvancedBinding.inflate(inflater, container, false)
        val root: View = binding.root
        setupViewModel()
        // Requested before the observer is attached; once it is attached, LiveData hands it the
        // latest value.
        viewModel.makeUpdateKeys()

        adapter = KeyListAdapter()
        adapter!!.setOnItemClick(object : ListClickListener<Keys> {
            override fun onClick(data: Keys, position: Int) {
                Log.d("PetrolApp", "itemClick: position = $position, tag = ${data.guid}")
                // Opens the edit screen for the tapped key, identified by its guid.
                viewModel.changeFragment(KeyEditFragment.newInstance(data.guid))
            }
        })
        binding.lvMain.adapter = adapter
        binding.lvMain.layoutManager = LinearLayoutManager(requireActivity())

        binding.floatingActionButton.setOnClickListener{

            // Hidden before the create screen is shown.
            binding.floatingActionButton.visibility = View.GONE
            viewModel.changeFragment(KeyCreateFragment())
        }

        binding.headerLayout.setOnClickListener{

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

        // Tied to the view lifecycle, so updates stop at onDestroyView; curKeyGuid and locations
        // are read only when keyList emits, so a change to them alone does not redraw the list.
        viewModel.keyList.observe(viewLifecycleOwner)  {
            adapter!!.setData(it, viewModel.curKeyGuid, viewModel.locations)
        }

        //show version app
        binding.versionText2.text = "1.3.7"

    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the layout manager from the RecyclerView before the binding reference is
        // dropped.
        binding.lvMain.layoutManager = null
        Log.d(logTag, "onDestroyView")
        _binding = null
    }

}
