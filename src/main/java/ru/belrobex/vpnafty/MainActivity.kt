/*
 * Hosts the app's main screen and connects it to MainActivityViewModel, which is built through
 * ViewModelFactory from the API helper, the database helper and the application. onCreate wires
 * the view model's needDialog and curFragment LiveData to a dialog and to fragment swaps, and
 * passes the Firebase push token to the view model. A broadcast receiver, registered only between
 * onResume and onPause, refreshes TechViewModel messages when a push arrives. An Install Referrer
 * connection is opened in onStart and closed in onStop, and it sends the cleaned referrer string
 * to the view model.
 */
package ru.belrobex.vpnafty

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import ru.belrobex.vpnafty.databinding.ActivityMainBinding
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.net.ApiHelperImpl
import ru.belrobex.vpnafty.net.RetrofitBuilder
import ru.belrobex.vpnafty.ui.main.MainActivityViewModel
import ru.belrobex.vpnafty.ui.main.NewKeyDialogFragment
import ru.belrobex.vpnafty.ui.tech.TechFragment
import ru.belrobex.vpnafty.ui.tech.TechViewModel

/**
 * setupViewModel must run before any observer or async callback touches viewModel, because it is
 * lateinit and reading it earlier throws.
 */
class MainActivity : AppCompatActivity() {
    private val logTag = "MainActivity"
    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainActivityViewModel
    /**
     * Assigned in initTracking from onStart and read in onStop, so onStop relies on onStart having
     * run first.
     */
    private lateinit var referrerClient: InstallReferrerClient


    // Receiver for notifications when receiving a message
    private val broadReceiver = object : BroadcastReceiver() {
        // Only the "what" value "message" is handled; null intents, missing extras and other
        // values fall through the when without effect.
        override fun onReceive(context: Context?, intent: Intent?) {
            val what = intent?.getStringExtra("what")
            Log.d(logTag, "Got broadcast from push $what")
            when (what){
                "message" -> {
                    // Gets the activity-scoped TechViewModel, creating it with a fresh factory if
                    // none exists yet, so the refresh reaches the same instance on later
                    // broadcasts.
                    ViewModelProvider(
                        this@MainActivity,
                        ViewModelFactory(
                            ApiHelperImpl(
                                RetrofitBuilder.apiService,
                                RetrofitBuilder.apiServiceScalar
                            ),
                            DatabaseHelperImpl(
                                AppDatabase.getDatabase(applicationContext)!!
                            ),
                            application
                        )
                    ).get(TechViewModel::class.java).updateMessages()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
        // The overload with export flags exists from API 33; RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                broadReceiver, IntentFilter(applicationContext.getString(R.string.BROADCAST_FILTER_NEWMES)),
                Context.RECEIVER_NOT_EXPORTED
            )
        }
        else{
            registerReceiver(
                broadReceiver, IntentFilter(applicationContext.getString(R.string.BROADCAST_FILTER_NEWMES))
            )
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
        // Pairs with the registration in onResume, so pushes that arrive while the screen is
        // paused trigger no refresh.
        unregisterReceiver(broadReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate")

        // Replaces the default handler for every thread in the process, not just this activity.
        Thread.setDefaultUncaughtExceptionHandler(TopExceptionHandler(this))

        // Init view model
        setupViewModel()

        // View binding
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Hide action bar
        supportActionBar?.hide()

        // Obtain push token
        Firebase.messaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(logTag, "Fetching FCM registration token failed", task.exception)
                // A failed token fetch only logs, and the view model never receives a token on
                // that launch.
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
            Log.w(logTag, "push token $token")
            // The Task listener runs on the main thread after onCreate has returned, by which
            // point viewModel is set.
            viewModel.setPushToken(token)
        }

        // Load key dialog
        viewModel.needDialog.observe(this) {
            // Each true emission shows a new NewKeyDialogFragment tagged "dialog", and false
            // emissions are ignored.
            if (it){
                Log.d(logTag, "needDialog")
                val newDialog = NewKeyDialogFragment()

                newDialog
                    .show(supportFragmentManager.beginTransaction(), "dialog")
            }
        }

        // Fragment changing
        viewModel.curFragment.observe(this) { fragment ->
            fragment?.let {
                // A null fragment is skipped; any exception from the replacement is logged and
                // swallowed so the observer stays active.
                try {
                    Log.d(logTag, "Changing fragment to $fragment}")
                    LRCHelper().replaceFragment(supportFragmentManager, it, false)
                } catch (e: Exception) {
                    Log.e(logTag, "Change fragment Exeption $e")
                }
            }
        }
        // Creating a channel whose id already exists does not add a second channel, so calling
        // this on every onCreate is harmless.
        createNotificationChannel("VpNafty", "openvpn_bg")
    }

    // Creates the OpenVPN notification channel
    private fun createNotificationChannel(name: String, id: String) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(id, name, importance)
            channel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    // View model
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                ApiHelperImpl(
                    RetrofitBuilder.apiService,
                    RetrofitBuilder.apiServiceScalar
                ),
                DatabaseHelperImpl(
                    AppDatabase.getDatabase(applicationContext)!!
                ),
                application
            )
        ).get(MainActivityViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()

        // Start install referrer tracking
        initTracking()
    }

    // Check if we launched from notification
    override fun onNewIntent(intent: Intent) {
        // Runs when an intent is delivered to an already existing instance; only the presence of
        // the NotificationMessage key matters, not its value.
        super.onNewIntent(intent)
        intent.extras?.let {
            if (it.containsKey("NotificationMessage")) {
                viewModel.changeFragment(TechFragment())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.d(logTag, "onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    // Close referrer connection
    override fun onStop() {
        super.onStop()
        // Releases the referrer service binding opened by startConnection in onStart.
        referrerClient.endConnection()
    }

    private fun initTracking() {
        // A new client is built on each onStart, and its result arrives asynchronously through the
        // listener.
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only OK leads to a query; the other codes and a later disconnect are ignored,
                // with no retry.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        obtainReferrerDetails()
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app.
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established.
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    private fun obtainReferrerDetails() {
        try {
            val response: ReferrerDetails = referrerClient.installReferrer
            Log.d("response - ", "$response")
            val referrerUrl: String = response.installReferrer
            // Referrers starting with "utm" are replaced by an empty string, so
            // "utm_source=google-play" gives "", while "abc123" is passed unchanged.
            if (!referrerUrl.startsWith("utm"))
                viewModel.setReferrer(referrerUrl)
            else
                viewModel.setReferrer("")
            // Click time, install time and the instant flag are only logged, not stored.
            val referrerClickTime: Long = response.referrerClickTimestampSeconds
            val appInstallTime: Long = response.installBeginTimestampSeconds
            val instantExperienceLaunched: Boolean = response.googlePlayInstantParam

            Log.d("referrerUrl - ", referrerUrl)
            Log.d("referrerClickTime - ", referrerClickTime.toString())
            Log.d("appInstallTime - ", appInstallTime.toString())
            Log.d("instantExperienceLaunch", instantExperienceLaunched.toString())
        } catch (e: Exception) {}
    }
}
