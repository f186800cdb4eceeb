/*
 * Runs the main VPN screen: it binds to the VPN control service to ask for VPN permission and to
 * start and stop a profile, and it binds to the status service to learn whether a tunnel is
 * already up. Status strings arrive as app-internal broadcasts and go into the activity-scoped
 * view model, whose status observer repaints the screen and sets needConnect, which decides
 * whether the main button connects or disconnects. A start is triggered by a non-empty key from
 * the view model; if no service is bound yet, binding comes first and the start resumes in
 * onServiceConnected or after the permission result. Stop and logout run through a main-thread
 * Handler that retries every 100 ms until the status reads NOPROCESS.
 */
package ru.belrobex.vpnafty.ui.main

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.belrobex.vpnafty.MainActivity
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.ViewModelFactory
import ru.belrobex.vpnafty.databinding.FragmentMainBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.service.IOpenVPNServiceInternal
import ru.belrobex.vpnafty.service.OpenVPNService
import ru.belrobex.vpnafty.service.OpenVPNStatusService
import ru.belrobex.vpnafty.service.VpnStatus
import ru.belrobex.vpnafty.ui.balance.BalanceFragment
import ru.belrobex.vpnafty.ui.keyList.KeyListFragment
import ru.belrobex.vpnafty.ui.tech.TechFragment
import ru.belrobex.vpnafty.ui.usersites.UserSitesFragment

class MainFragment : Fragment() {

    private lateinit var binding: FragmentMainBinding
    private lateinit var viewModel: MainActivityViewModel
    private val logTag      = "MainFragment"
    private var key         = ""
    /**
     * Chooses what the main button does: true connects, false stops. Only the status observer
     * changes it, so a status of NOPROCESS makes it true and any other status makes it false.
     */
    private var needConnect = true
    /**
     * Set to true once the VPN permission result comes back RESULT_OK. After that,
     * onServiceConnected skips the prepare call and starts the profile directly.
     */
    private var confirmed   = false
    private val START_PROFILE_BYUUID = 3
    /**
     * Request code for the system VPN permission dialog; onActivityResult acts only on this code.
     */
    private val ICS_OPENVPN_PERMISSION = 7
    private val PROFILE_ADD_NEW = 8

    private val HANDLER_LOGOUT   = 1
    private val HANDLER_STOP_VPN = 2

    /**
     * Item ids for the share context menu. onCreateContextMenu adds them and onContextItemSelected
     * matches on them.
     */
    private val MENU_APP 	= Menu.FIRST
    private val MENU_BOT	= Menu.FIRST + 1

    /**
     * Handles both message kinds by polling. A message either finishes its job or posts itself
     * again after 100 ms, so logout or stop keeps retrying until the status observed through the
     * broadcast receiver becomes NOPROCESS. Returning false lets the Handler also run its default
     * handleMessage.
     */
    private val hc = Handler.Callback { msg ->
        Log.d(logTag,"handler what = "+msg.what)
        if (msg.what == HANDLER_LOGOUT){
            // Logout asks for the exit dialog only when no tunnel is running. Otherwise it asks
            // the service to stop, binding it first if needed, and tries again on the next tick.
            if (viewModel.status.value == "NOPROCESS"){
                val dialog = ExitDialogFragment()
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                dialog.show(transaction,"dialog")
            }else {
                if (viewModel.mService != null){
                    Log.d(logTag,"stopVPN")
                    viewModel.mService!!.stopVPN(false)
                    h.sendEmptyMessageDelayed(HANDLER_LOGOUT,100)
                }else{
                    Log.d(logTag,"stopVPN service is null")
                    bindService()
                    h.sendEmptyMessageDelayed(HANDLER_LOGOUT,100)
                }
            }
        }
        if (msg.what == HANDLER_STOP_VPN) {
            if (viewModel.mService != null) {
                Log.d(logTag, "stopVPN")
                // If stopVPN reports false, the service binding is refreshed and the stop is
                // retried, but only while the status is not yet NOPROCESS. Without that check the
                // retries would never end after the tunnel is already down. The SSH helper is
                // disconnected on every attempt, whatever stopVPN returns.
                val rez = viewModel.mService!!.stopVPN(false)
                viewModel.lrcHelper!!.disconnectSSH()
                if (!rez) {
                    Log.d(logTag, "stopVPN rez is false " + viewModel.status.value)
                    bindService()
                    if (viewModel.status.value != "NOPROCESS") h.sendEmptyMessageDelayed(HANDLER_STOP_VPN, 100)
                }
            } else {
                Log.d(logTag, "stopVPN service is null")
                bindService()
                h.sendEmptyMessageDelayed(HANDLER_STOP_VPN, 100)
            }
        }
        return@Callback false
    } //end handler
    /**
     * hc reads h only when a message runs, and h is set by then, so declaring hc first is fine.
     * The main looper keeps all retries on the UI thread next to the LiveData observers.
     */
    private val h: Handler = Handler(Looper.getMainLooper(), hc)

    private val broadReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only "stat" broadcasts are handled. Their "val" extra becomes the view model status,
            // and the optional "logmessage" extra is split on commas. For example "SUCCESS,a,b"
            // yields "Local IP: a, Remote IP: b". Fewer than three fields, or a first field other
            // than SUCCESS, leaves the IP text unchanged.
            val cmd = intent?.getStringExtra("what")
            Log.d(logTag,"Got broadcast "+cmd)
            if (cmd == "stat") {
                val vall = intent.getStringExtra("val")
                viewModel.setStatus(vall!!)
                if (intent.hasExtra("logmessage")) {
                    val logMess = intent.getStringExtra("logmessage")!!
                    val paramss = logMess.split(",")
                    if (paramss.size >= 3 && paramss[0] == "SUCCESS") viewModel.seIps("Local IP: "+paramss[1]+", Remote IP: "+paramss[2])
                    Log.d(logTag,"logmessage "+logMess)
                }

            }
        }
    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {

                Log.d(logTag,"Service Connected")
                // The binder is wrapped as an AIDL interface and stored in the shared view model,
                // and the rest of this class tests that value for null to see whether the control
                // service is bound. onServiceDisconnected resets it to null.
                viewModel.mService = IOpenVPNServiceInternal.Stub.asInterface(service)

                // ask the user for VPN permission if it was not granted yet; with it held, start
                // the profile that waits for this binding
                if (!confirmed) {
                    val intent = viewModel.mService!!.prepare(requireActivity().packageName)
                    if (intent != null) {
                        startActivityForResult(intent, ICS_OPENVPN_PERMISSION)
                    } else prepareStartProfile()
                } else prepareStartProfile()


        }

        override fun onServiceDisconnected(className: ComponentName) {
            viewModel.mService = null
        }

    }
    private val mConnectionStatus:ServiceConnection  = object: ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast needs the status service to hand back its local MyBinder, so it works only
            // when that service runs in this process.
            var binder = service as  OpenVPNStatusService.MyBinder
            viewModel.mServiceStatus = binder.getService()

            try {
                // Copies the service's last connected profile and traffic history into VpnStatus,
                // then sends this app a synthetic "stat" broadcast of CONNECTED or NOPROCESS. The
                // broadcast goes through the same receiver as live updates, so the screen shows
                // the real state right after a resume. onResume registers that receiver before
                // binding, which keeps this broadcast from being missed.
                VpnStatus.setConnectedVPNProfile(viewModel.mServiceStatus!!.getLastConnectedVPN());
                VpnStatus.setTrafficHistory(viewModel.mServiceStatus!!.getTrafficHistory());
                val broadcastIntent = Intent(requireActivity().resources.getString(R.string.BROADCAST_FILTER));
                broadcastIntent.setPackage(requireActivity().packageName)
                broadcastIntent.putExtra("what","stat")
                if (VpnStatus.isVPNActive()) broadcastIntent.putExtra("val","CONNECTED")
                else broadcastIntent.putExtra("val","NOPROCESS")
                requireActivity().sendBroadcast(broadcastIntent)
            } catch (e: RemoteException) {
                e.printStackTrace()
                VpnStatus.logException(e)
                viewModel.setError(e.toString())
            }catch (e: Exception) {
                e.printStackTrace()
                VpnStatus.logException(e)
                viewModel.setError(e.toString())
            }
        }
        override fun onServiceDisconnected(className: ComponentName) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag,"onCreate")
        // onCreateView replaces this binding with one inflated against the container. The
        // observers in onViewCreated write to that later binding.
        binding             = FragmentMainBinding.inflate(layoutInflater)
        setupViewModel()
        viewModel.updateLocations()
    }

    private fun setupViewModel() {
        // Scoped to the activity, so the same view model instance is shared with the other
        // fragments this screen swaps in through changeFragment, and it outlives this fragment's
        // view. The factory supplies the network helper, the database helper and the application.
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService,RetrofitBuilder.apiServiceScalar),DatabaseHelperImpl(AppDatabase.getDatabase(requireContext())!!),requireActivity().application))[MainActivityViewModel::class.java]

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Log.d(logTag,"onCreateView")
        binding = FragmentMainBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        Log.d(logTag,"onViewCreated")
        viewModel.phoneOrTelegramId.observe(viewLifecycleOwner) {
            binding.textId.text = it
        }
        viewModel.balanceSubscription.observe(viewLifecycleOwner) {
            binding.balanceLeft.text = "Истекает: "+it
        }
        // Negative balances turn the balance texts red and, if a tunnel is not idle, send a stop.
        // For example -5.0 goes red and stops the VPN, while 0.0 stays green because the test is
        // >= 0.0. The activity check keeps the color lookup from running while the fragment is
        // detached.
        viewModel.balance.observe(viewLifecycleOwner) {
            binding.balance.text = it.toString()+"₽"
            if (activity!=null) {
                if (it>=0.0) {
                    binding.balance.setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.green))
                    binding.balanceLeft.setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.green))
                } else {
                    binding.balance.setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.red))
                    binding.balanceLeft.setTextColor(ContextCompat.getColor(requireActivity().applicationContext, R.color.red))
                    if (viewModel.status.value != "NOPROCESS") h.sendEmptyMessage(HANDLER_STOP_VPN)
                }
             }

        }
        viewModel.key.observe(viewLifecycleOwner) {
            // An empty key is ignored. Any other value starts the profile at once, so a key posted
            // by the view model is enough to connect.
            if (it!="") {
                key = it
                prepareStartProfile()
            }
        }
        viewModel.status.observe(viewLifecycleOwner) {
            // NOPROCESS shows red and lets the button connect, CONNECTED shows green, and any
            // other status (such as a connection in progress) shows orange. In the last two cases
            // the button stops the tunnel. Exceptions while repainting, for example when the
            // fragment is detached, are swallowed so a late status cannot crash the screen.
            try {
                Log.d(logTag, "get status " + it)
                if (it == "NOPROCESS") {
                    binding.statusCircle.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.circle_red)
                    needConnect = true
                    binding.txtStop.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.rounded_balance_button)
                    binding.txtStart.text = "Включить"
                    binding.txtStart.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.rounded_section)
                    binding.txtStop.text = "Выключено"
                } else if (it == "CONNECTED") {
                    binding.statusCircle.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.circle_green)
                    needConnect = false
                    binding.txtStop.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.rounded_section)
                    binding.txtStart.text = "Включено"
                    binding.txtStart.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.rounded_balance_button)
                    binding.txtStop.text = "Выключить"

                } else {
                    binding.statusCircle.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.circle_orange)
                    needConnect = false
                    binding.txtStop.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.rounded_section)
                    binding.txtStart.text = "Включить"
                    binding.txtStart.background = ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.rounded_balance_button)
                    binding.txtStop.text = "Выключено"
                }
                binding.statusText.text = translateStatus(it)
            }catch (e: Exception) {

            }
        }
        viewModel.keyName.observe(viewLifecycleOwner) {
            binding.keyName.text = "Ключ: "+it
            // The key name and mode rows are shown once a non-empty key name arrives; an empty
            // name leaves their visibility as it was.
            if (it!="") {
                binding.keyName.visibility = View.VISIBLE
                binding.keyMode.visibility = View.VISIBLE
            }
        }
        viewModel.keyMode.observe(viewLifecycleOwner) {
            binding.keyMode.text = "Режим: "+it

        }
        viewModel.serverName.observe(viewLifecycleOwner) {
            binding.serverName.text = "Сервер: "+it
        }
        viewModel.ips.observe(viewLifecycleOwner) {
            binding.ips.text = it
        }
        binding.LogOut.setOnClickListener {
            h.sendEmptyMessage(HANDLER_LOGOUT)
        }
        binding.btnChangeMode.setOnClickListener {
            Log.d(logTag,"btnChangeMode")
            viewModel.changeMode()
        }

        binding.btnMainStart.setOnClickListener {
            Log.d(logTag,"btnMainStart")
            viewModel.clearError()
            // Connecting is refused while the balance is negative, and the refusal is shown as an
            // error. When the tunnel is connected or still connecting, the same button sends a
            // stop instead.
            if (needConnect) {
                if (viewModel.balance.value!! < 0.0) viewModel.setError("У вас отрицательный баланс")
                else viewModel.checkLocalKey()

            } else {
                h.sendEmptyMessage(HANDLER_STOP_VPN)
            }
        }
        viewModel.errorString.observe(viewLifecycleOwner) {
            if (it == "") binding.errorView.visibility = View.GONE
            else {
                binding.errorView.visibility = View.VISIBLE
                binding.errorView.text = it
            }
        }
        binding.btnExpert.setOnClickListener {
            viewModel.clearError()
            viewModel.changeFragment(KeyListFragment())

        }
        binding.btnSites.setOnClickListener {
            viewModel.changeFragment(UserSitesFragment())
        }
        binding.btnBalance.setOnClickListener {
            viewModel.changeFragment(BalanceFragment())
        }
        // The fragment builds the share menu, and a plain click opens it, so the two share options
        // appear without a long press.
        binding.btnShare.setOnCreateContextMenuListener(this)
        binding.btnShare.setOnClickListener {
            binding.btnShare.showContextMenu()
        }
        binding.btnHelp.setOnClickListener{
            viewModel.changeFragment(TechFragment())
        }
        viewModel.needUpdate.observe(viewLifecycleOwner) {
            if (it) { binding.btnUpdate.visibility = View.VISIBLE }
            else    { binding.btnUpdate.visibility = View.GONE }
        }
        binding.btnUpdate.setOnClickListener {
                // The button is disabled and relabeled before the download link opens, so repeated
                // taps do not launch it again.
                binding.btnUpdate.setEnabled(false)
                binding.btnUpdate.background    = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_balance)
                binding.txtUpdate.text = "Обновляемся"
                Log.d(logTag,"Нажали обновить")
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://updates.example/app/app.apk"))
                requireContext().startActivity(browserIntent)

        }
        binding.versionText2.text = "1.3.7"
        binding.btnNotif.setOnClickListener{
    // The id comes from the current day and time, so taps made in different seconds post separate
    // notifications instead of replacing one another.
    val notifyID = createID()
            val notification = NotificationCompat.Builder(requireContext(), "my_channel_01")
                .setContentTitle("Header")
                .setContentText("body")
                .setSmallIcon(R.drawable.ic_stat_name)
                .setOngoing(true)
                .setAutoCancel(true)
            val bitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.launcher, BitmapFactory.Options()
            )
            notification.setLargeIcon(bitmap)
            val notificattionIntent = Intent(requireContext(), MainActivity::class.java)
            notificattionIntent.putExtra("NotificationMessage",  "test")
            // Setting the action to the current milliseconds makes each intent differ by action,
            // so each PendingIntent is a new one and does not match an older one.
            // FLAG_CANCEL_CURRENT also cancels any matching earlier intent before the new one is
            // made.
            notificattionIntent.action = System.currentTimeMillis().toString()
            notificattionIntent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent = PendingIntent.getActivity(requireContext(), 0,
                notificattionIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
            notification.setContentIntent(pendingIntent)
            val nf = notification.build()
            val m = requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            m.notify(notifyID, nf)
        }
    }
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu.add(0, MENU_APP, 0, "Приложением")
        menu.add(0, MENU_BOT, 0, "Ботом, для тех у кого не Android")
    }
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Both options copy a share link ending in viewModel.referrer to the clipboard and confirm
        // with a toast. Any other item id is passed straight to the superclass.
        if (id == MENU_APP) {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Ссылка на приложение", "https://play.google.com/store/apps/details?id=ru.belrobex.vpnafty&referrer=" + viewModel.referrer)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Ссылка на приложение скопирована в буфер обмена", Toast.LENGTH_LONG).show()
        } else if (id == MENU_BOT) {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Ссылка на Телеграм бота", "https://t.me/example_bot?start=" + viewModel.referrer)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Ссылка на Телеграм бота скопирована в буфер обмена", Toast.LENGTH_LONG).show()

        }
        return super.onContextItemSelected(item)

    }



    /**
     * Maps the two known status strings to their labels and every other status to the "connecting"
     * label, which matches the orange branch of the status observer.
     */
    private fun translateStatus(chto:String) : String {
        if (chto == "NOPROCESS") return "Выключено"
        else if (chto == "CONNECTED") return "Включено"
        else return "Подключаемся"
    }

    /**
     * Avoids repeating the maker's name in the log. With manufacturer "Maker" and model "Maker Z9"
     * the result is "MAKER Z9"; with model "Z9" it is "MAKER Z9" too.
     */
    private fun getDeviceName(): String {
        val manufacturer:String   = Build.MANUFACTURER
        val model:String        = Build.MODEL

        return if (model.startsWith(manufacturer)) {
            model.uppercase(Locale.ROOT)
        } else {
            "$manufacturer $model".uppercase(Locale.ROOT)
        }
    }
    private fun bindService() {
        // Does nothing while the fragment is detached. BIND_AUTO_CREATE creates the service if it
        // is not running, and onServiceConnected then continues the start through
        // prepareStartProfile.
        val context = getContext()
        if (context != null) {
            val intent = Intent(context, OpenVPNService::class.java)
            intent.action = "ru.belrobex.vpnafty.START_SERVICE"
            context.bindService(intent, mConnection, AppCompatActivity.BIND_AUTO_CREATE)
        }
    }
    private fun bindServiceStatus() {
        // Needs an attached fragment; onResume calls it after the broadcast receiver is
        // registered.
        val intent = Intent(requireContext(), OpenVPNStatusService::class.java)
        requireContext().bindService(intent, mConnectionStatus, AppCompatActivity.BIND_AUTO_CREATE)
    }
    private fun prepareStartProfile() {
        Log.d(logTag, "starting VPN")
        // With no bound service, this only binds, and the profile starts once the service connects
        // (or, when VPN permission must be asked first, in onActivityResult).
        if (viewModel.mService != null) {

            // Try to start the VPN profile
            val profileUUID = viewModel.key.value
            // The key is cleared before the start so the same key is not started twice. The
            // foreground flag passed to startVPN comes from viewModel.checkSSH(). If the key is
            // null or empty, nothing happens.
            if (profileUUID!=null && profileUUID != "") {
                viewModel.clearKey()
                val startFG = viewModel.checkSSH()
                try {
                    viewModel.mService!!.startVPN(profileUUID, startFG)

                    // on API 31+ also start the service with the profile data it reports
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        Log.d(logTag, "use new method to start VPN")
                        // intentData holds an extra-name prefix, the profile UUID and its version,
                        // in that order. The version must parse as an Int; if it does not, the
                        // exception is caught below and shown as an error.
                        val ip = viewModel.mService!!.intentData;
                        val starterIntent = Intent(requireContext(), OpenVPNService::class.java)
                        starterIntent.putExtra(ip[0] + ".profileUUID", ip[1])
                        starterIntent.putExtra(ip[0] + ".profileVersion", ip[2].toInt())
                        requireContext().startService(starterIntent)
                    }

                } catch (e: Exception) {
                    // Any failure in startVPN or in starting the service ends up in the error
                    // view, and the key is already cleared at that point.
                    Log.d(logTag, "Exeption !!! " + e.toString())
                    viewModel.setError(e.toString())
                }


            }


        }
        else{
            bindService()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(logTag,"onActivityResult "+requestCode+" "+resultCode)
        // VPN permission granted
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == ICS_OPENVPN_PERMISSION) {
            try {
                // After a denial nothing changes and confirmed stays false, so the next service
                // connection asks for permission again.
                confirmed = true
                prepareStartProfile()
            }catch (e: RemoteException){
                e.printStackTrace()
            }


        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(logTag,"onStart "+getDeviceName())
    }
    override fun onStop() {
        super.onStop()
        Log.d(logTag,"onStop")
        try {
            // Only the control service is unbound here, and only if its interface was set; the
            // status binding is released in onPause.
            if (viewModel.mService != null) requireActivity().unbindService(mConnection)
        }catch (e: java.lang.Exception){}
    }
    override fun onResume() {
        super.onResume()
        Log.d(logTag,"onResume")
        viewModel.updateBalance()
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is registered as not exported, so only broadcasts
            // sent within this app reach it; the status sync above also sets its own package on
            // the broadcast.
            requireContext().registerReceiver(broadReceiver, IntentFilter(requireContext().getString(R.string.BROADCAST_FILTER)), Context.RECEIVER_NOT_EXPORTED)
        }else{
            requireContext().registerReceiver(broadReceiver, IntentFilter(requireContext().getString(R.string.BROADCAST_FILTER)))
        }
        binding.mainLayout.visibility     = View.VISIBLE
        bindServiceStatus()

    }
    fun createID(): Int {
        val now = Date()
        // The "ddHHmmss" digits are parsed as one decimal number, so the largest value is
        // 31235959, well under Int.MAX_VALUE. Leading zeros drop out: "05093000" becomes 5093000.
        val id = SimpleDateFormat("ddHHmmss", Locale.US).format(now)
        return Integer.parseInt(id)
    }
    override fun onPause() {
        super.onPause()
        Log.d(logTag,"onPause")
        // Pairs with the registration and the status binding in onResume. Each resume registers
        // and binds once, and each pause unregisters and unbinds once.
        requireContext().unregisterReceiver(broadReceiver)
        requireContext().unbindService(mConnectionStatus)
    }
}
