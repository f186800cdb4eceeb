/*
 * Shows a chat-style message list with a text field and a send button, backed by the
 * activity-scoped TechViewModel. Every edit of the field is pushed to the view model through
 * updateSendText, and the send button calls onSend and then clears the field. The messages
 * LiveData is observed for the view's lifetime, reversed into the adapter, and scrolled to the
 * end. onResume asks for a fresh load, and tapping the header asks the shared
 * MainActivityViewModel to switch to MainFragment.
 */
package ru.belrobex.vpnafty.ui.tech

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentTechBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.db.entity.Message
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.MainFragment

class TechFragment : Fragment() {

    /**
     * Both lateinit view models are assigned in setupViewModel from onCreateView, which runs
     * before onViewCreated and onResume, where they are first read.
     */
    private lateinit var viewModel: TechViewModel
    private lateinit var mainViewModel: MainActivityViewModel
    private val logTag = "TechFragment"

    private var _binding: FragmentTechBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView; reading it outside that window
     * throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Both lookups are scoped to the activity, so they return the instances the activity and other
     * fragments already share. Each factory is built on every call but is only used when no
     * instance exists yet.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        ).get(TechViewModel::class.java)

        mainViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        ).get(MainActivityViewModel::class.java)
    }

    private var adapter: TechListAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Log.d(logTag, "onCreateView")
        _binding = FragmentTechBinding.inflate(inflater, container, false)
        val root: View = binding.root
        setupViewModel()

        adapter = TechListAdapter()
        binding.lvMain.adapter = adapter
        binding.lvMain.layoutManager = LinearLayoutManager(this.activity)

        binding.btnTechSend.setOnClickListener {
            // onSend must run before the clear, because clearing the field fires afterTextChanged
            // and pushes an empty string into updateSendText.
            viewModel.onSend()
            binding.techEdit.text.clear()
            hideKeyboard(binding.techEdit)
        }

        binding.headerLayout.setOnClickListener {
            mainViewModel.changeFragment(MainFragment())
        }

        return root
    }
    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        Log.d(logTag, "onViewCreated")

        // This is registered on each newly created view, so a recreated view gets exactly one
        // watcher.
        binding.techEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The whole current text is pushed on every change, so the view model always holds
                // what is on screen.
                viewModel.updateSendText(binding.techEdit.text.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Observing with viewLifecycleOwner stops delivery at onDestroyView, so the callback never
        // touches a nulled binding.
        viewModel.messages.observe(viewLifecycleOwner) {
            val mess = ArrayList<Message>()
            // Copies the list in reverse order, so [a, b, c] becomes [c, b, a]. The scroll then
            // goes to index 2, the last item shown.
            for (i in it.size - 1 downTo 0) {
                mess.add(it[i])
            }
            adapter?.setData(mess)
            binding.lvMain.scrollToPosition(mess.size - 1)
        }

    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A flags value of 0 hides the keyboard regardless of how it was opened.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // Reloads messages whenever the fragment returns to the foreground, not just on first
        // creation.
        viewModel.updateMessages()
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
