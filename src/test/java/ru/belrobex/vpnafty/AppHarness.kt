/*
 * Base class for Robolectric tests that run the whole app against a local ApiServer. The server
 * starts once per test JVM, and its base URL is published as a system property before any test
 * runs. Before each test, freshState drops the database singleton, restarts Firebase's init
 * provider and registers binders for the two VPN services so that bindService reaches them. Tests
 * then call start or startLoggedIn and drive the views through type, click and rows. They use
 * waitFor, which idles the main looper and polls, to let background work settle.
 */
package ru.belrobex.vpnafty

import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import ru.belrobex.vpnafty.db.AppDatabase
import ru.belrobex.vpnafty.db.DatabaseHelperImpl
import ru.belrobex.vpnafty.service.IOpenVPNServiceInternal
import ru.belrobex.vpnafty.service.OpenVPNService
import ru.belrobex.vpnafty.service.OpenVPNStatusService
import ru.belrobex.vpnafty.standin.ApiServer
import ru.belrobex.vpnafty.ui.main.MainFragment
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shared setup of the job tests: the API stand-in reached through the URL setting, a fresh
 * database, and the VPN services bound the way Android binds them. Tests start MainActivity as
 * Android does and drive its screens through their views.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHarness {
    companion object {
        /**
         * Started when the companion is first initialised, so all tests in the JVM share this one
         * server and its accounts.
         */
        val server: ApiServer = ApiServer().start().also { System.setProperty("vpnafty.api.url", it.baseUrl) }
        /**
         * Counter for test phone numbers; every harness instance takes the next value.
         */
        var phones = 79000000000L
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Builds a new helper over the shared database on each access; the database itself is replaced
     * when freshState clears the singleton.
     */
    val db get() = DatabaseHelperImpl(AppDatabase.getDatabase(app)!!)
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    /** A phone of its own for every test, so the stand-in's accounts never meet. */
    val phone = (++phones).toString()
    lateinit var token: String

    @Before
    fun freshState() {
        // The database is one instance per process; each test is a new process here
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Reset for each test so that a newest version changed by one test does not carry over to
        // the next.
        server.newestVersion = "1.3.7"
        // Android starts the app's content providers, Firebase's among them, before any activity
        FirebaseApp.clearInstancesForTest()
        // Instances are cleared first so that the provider can initialise the default FirebaseApp
        // again in this test.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "ru.belrobex.vpnafty.firebaseinitprovider")
        val vpnIntent = Intent(app, OpenVPNService::class.java).setAction("ru.belrobex.vpnafty.START_SERVICE")
        // Creates the service and takes its binder. The shadow registration makes bindService with
        // this intent connect to this binder and component.
        val vpn = Robolectric.buildService(OpenVPNService::class.java, vpnIntent).create().get().onBind(vpnIntent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(vpnIntent, ComponentName(app, OpenVPNService::class.java), vpn)
        // Calls stopVPN through the AIDL interface on the freshly bound service before the app
        // starts.
        IOpenVPNServiceInternal.Stub.asInterface(vpn).stopVPN(false)
        val statusIntent = Intent(app, OpenVPNStatusService::class.java)
        // The status service is set up the same way, with an intent that carries no action.
        val status = Robolectric.buildService(OpenVPNStatusService::class.java, statusIntent).create().get().onBind(statusIntent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(statusIntent, ComponentName(app, OpenVPNStatusService::class.java), status)
    }

    fun start(): MainActivity {
        // setup() takes the activity through create, start, post-create, resume and visible.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity
    }

    /** Starts with the state a finished phone login leaves: its token and phone stored. */
    fun startLoggedIn(): MainActivity {
        // Keeps the token the server issues so that api() can use it.
        token = server.logIn(phone)
        // Both writes finish before the activity starts and reads them.
        runBlocking {
            db.setToken(token)
            db.setPhoneNumber(phone)
        }
        start()
        // The login counts as finished when the main screen shows this test's phone.
        waitFor { screen() is MainFragment && text(R.id.textId) == phone }
        return activity
    }

    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        // The deadline is checked only after the condition, so a condition that holds on the last
        // pass still succeeds.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting")
            // Lets network and database threads run between passes, because idling the looper only
            // runs work posted to the main thread.
            Thread.sleep(20)
        }
    }

    fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)
    fun <T : View> view(id: Int): T = activity.findViewById(id)
    fun text(id: Int) = view<TextView>(id).text.toString()
    fun shown(id: Int) = view<View>(id).visibility == View.VISIBLE
    fun type(id: Int, value: String) {
        // setText fires the field's text watchers, and idling then runs whatever they posted.
        view<EditText>(id).setText(value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(id: Int) {
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Texts of the rows a list shows, laid out as on a screen. */
    fun rows(id: Int): List<View> {
        val list = view<RecyclerView>(id)
        // Forces a 1080 by 5000 pixel layout so that the RecyclerView creates its row views. Rows
        // that would fall below 5000 pixels are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun dialogButton(which: Int) {
        // which is an AlertDialog button constant such as BUTTON_POSITIVE.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The first connect: new-key dialog, key made, VPN permission granted; ends connected. */
    fun connectFirstTime() {
        // A non-null prepare result makes VpnService.prepare report that permission is needed, so
        // the app launches the permission request.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        click(R.id.btnMainStart)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        // Cleared before the result is delivered, so the app's next prepare call finds permission
        // granted.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        // The VPN counts as connected when the start button's label reads Включено.
        waitFor { text(R.id.txtStart) == "Включено" }
    }

    /** A call to the stand-in as another device of the same account makes it. */
    fun api(method: String, path: String): String {
        // The path is appended to baseUrl exactly as given.
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        // On an error status, HttpURLConnection throws here instead of returning the body.
        return connection.inputStream.bufferedReader().readText()
    }
}
