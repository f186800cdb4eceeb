/*
 * Shows the login screen for a user without a stored token, with two tabs: phone number with SMS
 * code, and the Telegram bot. Each edit in a text field is pushed into the activity-scoped
 * MainActivityViewModel, and its LiveData decide which layouts, buttons, progress bar and error
 * text are visible. The view model must exist before showStep runs, so it is created in
 * onViewCreated, and the tab listener is attached only after the tabs are added. onResume asks the
 * view model to finish a Telegram login every time the screen comes back.
 */
package ru.belrobex.vpnafty.ui.userlogin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentUserloginBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.updatePhoneNumber

/**
 * First screen without a stored token: login by phone and SMS code, or through the Telegram bot.
 */
class UserLoginFragment : Fragment() {

    private val logTag = "UserLoginFragment"
    /**
     * Set in onCreateView; every other method reads it, so none of them may run before that.
     */
    private lateinit var binding: FragmentUserloginBinding
    /**
     * Set by setupViewModel in onViewCreated; showStep throws if it runs before then.
     */
    private lateinit var viewModel: MainActivityViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(logTag, "onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_userlogin, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Adding the first tab to an empty TabLayout selects it, so position 0, the phone tab, is
        // selected when the view appears.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Телефон"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Телеграм"))
        // The listener is attached after both tabs exist, so adding them does not call showStep
        // while viewModel is still unset. From here on, every tab change redraws the step.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showStep()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        return binding.root
    }

    private fun setupViewModel() {
        // Scoped to the activity, so this fragment shares one MainActivityViewModel with the
        // activity and with any other fragment that asks the same way. The factory is used only
        // when no instance exists yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(
                ApiHelperImpl(RetrofitBuilder.apiService, RetrofitBuilder.apiServiceScalar),
                DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),
                requireActivity().application
            )
        )[MainActivityViewModel::class.java]
    }

    // Tab 0 is the phone login: the phone step, or the code step once the code was sent
    private fun showStep() {
        // Any position other than 1 counts as the phone tab, including -1 when nothing is
        // selected. Example: with tab 1 selected, both phone layouts are hidden and only the
        // Telegram button shows; with tab 0 and a code sent, the code field and the SMS notice
        // show.
        val phoneTab = binding.tabLayout.selectedTabPosition != 1
        val codeSended = viewModel.codeSended.value == true
        binding.layoutPhone.visibility = if (phoneTab && !codeSended) View.VISIBLE else View.GONE
        // Copies the visibility just set on layoutPhone, so this line must stay after it; the same
        // holds for textSmsSended below.
        binding.layoutReferrer.visibility = binding.layoutPhone.visibility
        binding.layoutCode.visibility = if (phoneTab && codeSended) View.VISIBLE else View.GONE
        binding.textSmsSended.visibility = binding.layoutCode.visibility
        binding.btnGoTelegram.visibility = if (phoneTab) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        // Must come first, because the binding variable, listeners and observers below all use
        // viewModel.
        setupViewModel()
        binding.viewmodel = viewModel
        // Each edit sends the field's full current text, not just the change.
        binding.phoneNumber.doAfterTextChanged {
            viewModel.updatePhoneNumber(binding.phoneNumber.text.toString())
        }
        binding.autorisationCode.doAfterTextChanged {
            viewModel.updateAutorisationCode(binding.autorisationCode.text.toString())
        }
        binding.editReferrer.doAfterTextChanged {
            viewModel.updateEditReferrer(binding.editReferrer.text.toString())
        }
        binding.btnGoTelegram.setOnClickListener { viewModel.goTelegram() }
        binding.btnUpdate.setOnClickListener {
            // Opens the update link in whatever app handles ACTION_VIEW; the button is shown only
            // while needUpdate is true.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://updates.example/app/app.apk")))
        }
        viewModel.sendEnabled.observe(viewLifecycleOwner) { binding.btnSend.isEnabled = it }
        // LiveData hands its current value to a new observer once the view is started, so this
        // observer also draws the first step.
        viewModel.codeSended.observe(viewLifecycleOwner) { showStep() }
        viewModel.needUpdate.observe(viewLifecycleOwner) {
            binding.btnUpdate.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.progressVisible.observe(viewLifecycleOwner) {
            binding.progress.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.errorString.observe(viewLifecycleOwner) {
            // An empty message hides the error view; any other text is shown in it.
            binding.errorView.visibility = if (it == "") View.GONE else View.VISIBLE
            binding.errorView.text = it
        }
        binding.versionText2.text = "1.3.7"
    }

    /**
     * Runs after onViewCreated, so viewModel is set. It runs on every return to the screen, not
     * only the first.
     */
    override fun onResume() {
        super.onResume()
        // Back from the Telegram bot: a stored guid finishes the login
        viewModel.telegramLogin()
    }
}
