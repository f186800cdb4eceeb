/*
 * Shows one stored key for editing and lets the user switch its mode, export it as a downloaded
 * file, delete it, or make it the active key. In onCreateView it gets two activity-scoped view
 * models and passes the guid from its arguments to the edit model. It then wires the buttons so
 * that mode changes go to the edit model, while navigation, delete and use go through the main
 * model. onViewCreated observes the key's name, mode and use flag to keep labels and button states
 * in step. The edit model's key must be loaded before export, delete or use, because each of them
 * reads its guid with a non-null assertion.
 */
package ru.belrobex.vpnafty.ui.keyEdit

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.io.File
import kotlin.jvm.JvmStatic
import ru.belrobex.vpnafty.LRCHelper
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentKeyEditBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.keyList.KeyListFragment
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.MainFragment

// Argument key holding the guid of the key to edit
internal const val ARG_PARAM1 = "param1"

class KeyEditFragment : Fragment() {

    private val logTag = "KeyEditFragment"

    private var _binding: FragmentKeyEditBinding? = null
    /**
     * Reading this while _binding is null throws, so it is only usable after onCreateView has
     * assigned the binding.
     */
    private val binding get() = _binding!!

    private val MIME_TYPE = "application/ovpn"

    private lateinit var viewModel: KeyEditViewModel
    lateinit var mainViewModel: MainActivityViewModel
    private fun setupViewModel() {
        // Both models come from the activity's provider, so they are shared with other fragments
        // of that activity. Each call builds a new factory, but the provider returns the existing
        // instance when one is already stored for that class.
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(ApiHelperImpl(
            RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar
        ), DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!), requireActivity().application
        )).get(KeyEditViewModel::class.java)

        mainViewModel = ViewModelProvider(requireActivity(), ViewModelFactory(ApiHelperImpl(
            RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar
        ), DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!), requireActivity().application
        )).get(MainActivityViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        Log.d(logTag, "onCreateView")
        _binding = FragmentKeyEditBinding.inflate(inflater, container, false)
        val root: View = binding.root

        setupViewModel()

        // Only a non-null guid argument is passed on; without one, the edit model is never given a
        // guid here.
        arguments?.let {
            it.getString(ARG_PARAM1)?.let { param ->
                viewModel.setKeyGuid(param)
            }
        }

        binding.headerLayout.setOnClickListener {
            mainViewModel.clearError()
            mainViewModel.changeFragment(KeyListFragment())
        }

        // Mode 0 and mode 1 belong to these two buttons, and the keyMode observer disables
        // whichever button matches the current mode.
        binding.btnModeIzb.setOnClickListener {
            viewModel.setKeyMode(0)
        }
        binding.btnModeAll.setOnClickListener {
            viewModel.setKeyMode(1)
        }

        binding.btnExport.setOnClickListener {
            Log.d(logTag, "btnExport")
            // saveFile is given as the callback to the permission helper, together with the
            // external-storage write permission.
            LRCHelper().checkPermissions(
                this,
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE).toTypedArray()
            ) {
                saveFile()
            }
        }
        binding.btnDelete.setOnClickListener {
            // The button is disabled at once, so repeated taps cannot start a second delete before
            // the callback returns to the key list.
            binding.btnDelete.isEnabled = false
            mainViewModel.deleteKey(viewModel.key!!.guid) {
                mainViewModel.changeFragment(KeyListFragment())
            }
        }

        binding.btnUse.setOnClickListener {
            // The key is marked as used and the screen switches to the main fragment straight
            // away, without waiting for any result.
            mainViewModel.useKey(viewModel.key!!.guid)
            mainViewModel.changeFragment(MainFragment())
        }
        return root
    }

    /**
     * Downloads the key from the server's key endpoint with the guid as a query value. For guid
     * abc, it fetches "<mainUrl>key?guid=abc" and saves it as vpnafty-abc.ovpn in the Download
     * folder. The token is sent as the Authorization header, and the toast appears as soon as the
     * request is queued, not when the download finishes.
     */
    internal fun saveFile() {
        val pathFile =
            "/storage/emulated/0/Download/vpnafty-" + viewModel.key!!.guid + ".ovpn"
        val fileDestURI = Uri.fromFile(File(pathFile))
        val mainUrlStr = RetrofitBuilder.mainUrl(requireContext())
        val fileSrcURI = Uri.parse("${mainUrlStr}key?guid=" + viewModel.key!!.guid)
        Log.d(logTag, "download from ")
        val dlmgr = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(fileSrcURI)
        request.setMimeType(MIME_TYPE)
        request.setTitle(requireContext().getString(R.string.title_file_download_ovpn))
        request.setDescription(requireContext().getString(R.string.downloading))
        request.setDestinationUri(fileDestURI)
        request.addRequestHeader("Authorization", viewModel.token)
        dlmgr.enqueue(request)
        Toast.makeText(context, "Файл находиться в папке Загрузки", Toast.LENGTH_LONG).show()
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        Log.d(logTag, "onViewCreated")
        viewModel.keyName
            .observe(
                viewLifecycleOwner
            ) { name: String? -> binding.textName.text = "Название: $name" }
        // Any mode other than 0, including null, enables the mode-0 button and disables the mode-1
        // button.
        viewModel.keyMode.observe(viewLifecycleOwner) { mode: Int? ->
            if (mode == 0) {
                binding.btnModeIzb.isEnabled = false
                binding.btnModeAll.isEnabled = true
            } else {
                binding.btnModeIzb.isEnabled = true
                binding.btnModeAll.isEnabled = false
            }
        }
        // When true, btnUse is enabled and shown and the use view is hidden; when false, the
        // reverse. Delete is enabled to match the flag.
        viewModel.useEnabled.observe(
            viewLifecycleOwner
        ) {
            binding.btnUse.isEnabled = it

            if (it) {
                binding.btnUse.visibility = View.VISIBLE
                binding.use.visibility = View.GONE
            } else {
                binding.btnUse.visibility = View.GONE
                binding.use.visibility = View.VISIBLE
            }

            binding.btnDelete.isEnabled = it
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment KeyEditFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            KeyEditFragment().apply {
                // The guid is stored under ARG_PARAM1 so that onCreateView can read it back,
                // including after the system recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
