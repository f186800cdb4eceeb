/*
 * Holds the state of all screens for the life of the activity and runs their network and database
 * work. Most public actions go through io, which runs a block on the IO dispatcher and turns any
 * exception into error text. Server errors are shown through failed, which also ends the action.
 * Results reach the screens as LiveData: MutableLiveData fields are posted to and exposed
 * read-only, while keyList and balanceList follow the database directly. At start, init loads the
 * stored token and settings, shows the stored state and picks the login or main screen.
 */
package ru.belrobex.vpnafty.ui.main

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.belrobex.vpnafty.LRCHelper
import ru.belrobex.vpnafty.TopExceptionHandler
import ru.belrobex.vpnafty.db.DatabaseHelper
import ru.belrobex.vpnafty.db.entity.Balance
import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.db.entity.Location
import ru.belrobex.vpnafty.net.ApiHelper
import ru.belrobex.vpnafty.net.NetError
import ru.belrobex.vpnafty.net.NetExeption
import ru.belrobex.vpnafty.net.NetGoTelegram
import ru.belrobex.vpnafty.net.NetPhone
import ru.belrobex.vpnafty.net.NetRegister
import ru.belrobex.vpnafty.service.IOpenVPNServiceInternal
import ru.belrobex.vpnafty.service.OpenVPNStatusService
import ru.belrobex.vpnafty.ui.userlogin.UserLoginFragment
import java.text.SimpleDateFormat

/**
 * Activity-scoped state of every screen. The network and database steps live in the helper
 * functions and task classes of this package; this class runs them in order and posts the results.
 */
class MainActivityViewModel(
    val apiHelper: ApiHelper,
    val dbHelper: DatabaseHelper,
    private val application: Application
) : ViewModel() {
    private val logTag = "MainActivityViewModel"

    /** Authorization header value, "Bearer <access token>". */
    var token = ""
    /**
     * Guid of the key in use. init reads it from the database, and useKey and createKey set it
     * before startKey posts it to key.
     */
    var curKeyGuid = ""
    /**
     * Location id for new keys; 0 means none is chosen. Only setCountry and updateLocations change
     * it.
     */
    var country = 0
        private set
    /**
     * Compared part by part with the server's version in isNewer.
     */
    val curVersion = "1.3.7"
    var referrer = ""
    /**
     * In-memory copy of the stored locations, refreshed by init and updateLocations.
     */
    var locations: List<Location>? = null
    var mService: IOpenVPNServiceInternal? = null
    var mServiceStatus: OpenVPNStatusService? = null
    var lrcHelper: LRCHelper? = LRCHelper()

    /**
     * The underscored fields marked internal can be posted to from outside this class; the private
     * ones only from here.
     */
    internal val _serverName = MutableLiveData("")
    val serverName: LiveData<String> = _serverName
    internal val _chargeSum = MutableLiveData("")
    val chargeSum: LiveData<String> = _chargeSum
    internal val _email = MutableLiveData("")
    val email: LiveData<String> = _email
    internal val _phoneNumber = MutableLiveData("")
    val phoneNumber: LiveData<String> = _phoneNumber
    internal val _sendEnabled = MutableLiveData(false)
    val sendEnabled: LiveData<Boolean> = _sendEnabled
    private val _autorisationCode = MutableLiveData("")
    val autorisationCode: LiveData<String> = _autorisationCode
    private val _editReferrer = MutableLiveData("")
    val editReferrer: LiveData<String> = _editReferrer
    private val _codeSended = MutableLiveData(false)
    val codeSended: LiveData<Boolean> = _codeSended

    private val _curFragment = MutableLiveData<Fragment?>()
    val curFragment: LiveData<Fragment?> = _curFragment
    private val _needDialog = MutableLiveData(false)
    val needDialog: LiveData<Boolean> = _needDialog
    private val _status = MutableLiveData("NOPROCESS")
    val status: LiveData<String> = _status
    private val _ips = MutableLiveData("")
    val ips: LiveData<String> = _ips
    private val _errorString = MutableLiveData("")
    val errorString: LiveData<String> = _errorString
    private val _progressVisible = MutableLiveData(false)
    val progressVisible: LiveData<Boolean> = _progressVisible
    private val _balance = MutableLiveData(0.0)
    val balance: LiveData<Double> = _balance
    private val _balanceSubscription = MutableLiveData("")
    val balanceSubscription: LiveData<String> = _balanceSubscription
    private val _phoneOrTelegramId = MutableLiveData("")
    val phoneOrTelegramId: LiveData<String> = _phoneOrTelegramId
    private val _key = MutableLiveData("")
    val key: LiveData<String> = _key
    private val _keyName = MutableLiveData("")
    val keyName: LiveData<String> = _keyName
    private val _keyMode = MutableLiveData("")
    val keyMode: LiveData<String> = _keyMode
    private val _needUpdate = MutableLiveData(false)
    val needUpdate: LiveData<Boolean> = _needUpdate
    private val _countryList = MutableLiveData<List<Location>>()
    val countryList: LiveData<List<Location>> = _countryList
    private val _createKeyName = MutableLiveData("")
    val createKeyName: LiveData<String> = _createKeyName

    /**
     * Room flows turned into LiveData, so saving keys or balance history reaches observers without
     * an explicit post.
     */
    val keyList: LiveData<List<Keys>> = dbHelper.getAllKeys().asLiveData()
    val balanceList: LiveData<List<Balance>> = dbHelper.getBalanceList().asLiveData()

    init {
        io {
            val stored = dbHelper.getToken()
            // Even an empty stored token becomes "Bearer " here; the raw stored value is what
            // picks the first screen below.
            token = "Bearer $stored"
            referrer = loadReferrer()
            _editReferrer.postValue(referrer)
            _email.postValue(dbHelper.getEmail())
            curKeyGuid = dbHelper.getKeyGuid()
            locations = dbHelper.getLocations()
            showStoredState()
            val keyData = checkLocalKeyData()
            // When key data is stored, the server name is looked up before the first screen is
            // chosen.
            if (keyData != "") FindServerNameTask(keyData, this@MainActivityViewModel).run()
            // The first screen depends only on whether a token is stored
            _curFragment.postValue(if (stored == "") UserLoginFragment() else MainFragment())
            // Runs last, so a failure while sending the report, caught by io, cannot stop the
            // first screen from being posted.
            checkAndSendExceptions()
        }
    }

    /** Runs a step off the main thread; a failure is shown as the error text, not thrown. */
    private fun io(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        // The catch covers the whole block, so an action stops at its first exception and skips
        // its remaining steps.
        try {
            block()
        } catch (e: Exception) {
            Log.d(logTag, "error $e")
            setError(e.toString())
        }
    }

    /** Shows a server error; returns true when there was one. */
    private fun failed(error: NetError?): Boolean {
        // Posting the message makes the error appear on whichever screen observes errorString.
        if (error != null) setError(error.message)
        return error != null
    }

    /**
     * Posts the values stored in the database; used at start, after a balance update and after
     * login.
     */
    private suspend fun showStoredState() {
        _balance.postValue(loadBalance(this))
        _balanceSubscription.postValue(dbHelper.getSubscription())
        _phoneOrTelegramId.postValue(dbHelper.getPhoneOrTelegramId())
        _keyName.postValue(dbHelper.getKeyName())
        _keyMode.postValue(dbHelper.getKeyMode())
    }

    // A report kept by TopExceptionHandler is sent once, with the user's phone or Telegram id
    private suspend fun checkAndSendExceptions() {
        // Nothing to send when no report is kept.
        val report = TopExceptionHandler.takeReport(application) ?: return
        val data = NetExeption()
        data.userId = checkAndSendExceptionsUser()
        data.description = report
        checkAndSendExceptionsSend(data)
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }

    /**
     * Uses postValue, so screens can be switched from any thread.
     */
    fun changeFragment(fragment: Fragment) = _curFragment.postValue(fragment)

    fun setPushToken(value: String) = io { dbHelper.setPushToken(value) }

    fun setReferrer(value: String) = io {
        // Updates the field, the stored value and the edit field together.
        referrer = value
        saveReferrer(value)
        _editReferrer.postValue(value)
    }

    fun setStatus(value: String) {
        // Uses setValue, so it must be called on the main thread, unlike the posting setters.
        _status.value = value
    }

    fun seIps(value: String) {
        // Also setValue: call it on the main thread only.
        _ips.value = value
    }

    fun setError(value: String) = _errorString.postValue(value)

    fun clearError() = _errorString.postValue("")

    fun clearNeedDialog() = _needDialog.postValue(false)

    fun clearKey() {
        // setValue again: main thread only.
        _key.value = ""
    }

    fun updateLocations() = io {
        val res = fetchNetLocations()
        if (failed(res.error)) return@io
        // A missing list is saved as empty.
        dbHelper.saveLocations(res.data ?: listOf())
        // Read back from the database rather than taken from the response, so locations matches
        // what is stored.
        locations = dbHelper.getLocations()
        // A key made without the create screen goes to the location that screen preselects
        if (country == 0) country = locations!!.firstOrNull { it.name == "Германия" }?.id ?: 0
        _countryList.postValue(locations!!)
    }

    fun updateBalance() = io {
        val res = fetchBalance(this@MainActivityViewModel, loadPushToken(this@MainActivityViewModel))
        if (!failed(res.error)) {
            saveBalance(this@MainActivityViewModel, res)
            res.data!!.subscription?.let {
                // Only the first 19 characters are parsed, exactly the pattern's length, so any
                // fraction or zone after the seconds is dropped; a shorter string throws, and io
                // shows the error.
                saveSubscription(this@MainActivityViewModel, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.substring(0, 19))!!)
            }
        }
        // Runs even when the server refused, so the screens show the stored values either way.
        showStoredState()
        // If fetching the version fails, io catches it after the balance is already shown.
        _needUpdate.postValue(isNewer(apiHelper.getVersion().trim()))
    }

    private fun isNewer(version: String): Boolean {
        val newest = version.split(".")
        val current = curVersion.split(".")
        for (i in 0 until maxOf(newest.size, current.size)) {
            val n = newest.getOrNull(i)?.toIntOrNull() ?: 0
            val c = current.getOrNull(i)?.toIntOrNull() ?: 0
            if (n != c) return n > c
        }
        return false
    }

    /** Starts the stored key, or asks the new-key dialog when no key data is stored. */
    fun checkLocalKey() = io {
        val keyData = checkLocalKeyData()
        if (keyData == "") {
            _needDialog.postValue(true)
        } else {
            FindServerNameTask(keyData, this@MainActivityViewModel).run()
            // key then carries curKeyGuid, the guid read at start or set by the last useKey or
            // createKey.
            _key.postValue(curKeyGuid)
        }
    }

    /** Profile 2 is OpenVPN, the protocol every key is created with; any other is the SSH link. */
    fun checkSSH(): Boolean = runBlocking(Dispatchers.IO) {
        // runBlocking blocks the calling thread until the lookup ends; any exception gives false.
        try {
            checkSshKeyByGuid(checkSshKeyGuid()).protocol != 2
        } catch (e: Exception) {
            false
        }
    }

    fun iNeedKey(name: String, onlyGoogle: Int) = io { NeedKeyTask(name, this@MainActivityViewModel, onlyGoogle).run() }

    /** Fetches the key list into the database; null when the server refuses. */
    suspend fun updateKeys(): List<Keys>? {
        // Catches its own exceptions, so createKey and deleteKey still reach their listener when
        // the refresh fails.
        return try {
            val res = apiHelper.getKeys(token)
            if (failed(res.error)) return null
            saveKeys(this, res)
            // first() takes the current rows from the flow once instead of collecting it.
            dbHelper.getAllKeys().first()
        } catch (e: Exception) {
            setError(e.toString())
            null
        }
    }

    fun makeUpdateKeys() = io { updateKeys() }

    /** Makes the key current: its config is fetched and stored and the VPN is started on it. */
    fun useKey(guid: String) = io {
        // A guid with no local row does nothing.
        val key = findKeyByGuid(guid) ?: return@io
        val res = GetKeyNetCall(this@MainActivityViewModel, guid).call()
        // On a server error nothing is stored and the current key stays.
        if (failed(res.error)) return@io
        applyKeyGuid(key)
        applyKeyName(key)
        if (key.mode == 0) setSelectedSitesMode() else setAllKeysMode()
        SaveKeyDataTask(this@MainActivityViewModel, res).run()
        // Set before startKey, which posts curKeyGuid to key.
        curKeyGuid = guid
        startKey(res.data)
    }

    /**
     * Reads the name and mode back from the database, so it must run after they are saved.
     */
    private suspend fun startKey(keyData: String) {
        FindServerNameTask(keyData, this).run()
        _keyName.postValue(dbHelper.getKeyName())
        _keyMode.postValue(dbHelper.getKeyMode())
        _key.postValue(curKeyGuid)
    }

    /** Mode 0 is favourite sites only, sent as "false"; any other mode sends all traffic. */
    fun createKey(name: String, use: Boolean, listener: () -> Unit, mode: Int) = io {
        _progressVisible.postValue(true)
        try {
            val res = requestCreateKey(name, if (mode == 0) "false" else "true")
            // The return still passes through finally, so the progress bar is hidden after server
            // errors and exceptions too.
            if (failed(res.error)) return@io
            updateKeys()
            // When use is false, as from onCreate, the new key is only added to the list and
            // nothing is saved as current.
            if (use) {
                saveKeyGuid(res)
                saveKeyData(res)
                saveKeyName(name)
                if (mode == 0) saveKeyModeSelectedSites() else saveKeyModeAll()
                curKeyGuid = res.data!!.guid
                startKey(res.data!!.key)
            }
            // The listener runs on the main thread, so it may use setValue, as onCreate's listener
            // does.
            withContext(Dispatchers.Main) { listener() }
        } finally {
            _progressVisible.postValue(false)
        }
    }

    fun deleteKey(guid: String, listener: () -> Unit) = io {
        val res = DeleteKeyNetCall(this@MainActivityViewModel, guid).call()
        if (failed(res.error)) return@io
        updateKeys()
        // Reached only after the server accepted the deletion.
        withContext(Dispatchers.Main) { listener() }
    }

    /** Flips the current key's mode on the server, then in its row and the KeyMode label. */
    fun changeMode() = io {
        val key = changeModeCurrentKey()
        // Any mode other than 0 becomes 0: mode 0 turns into 1 and sends "true"; mode 1 turns into
        // 0 and sends "false".
        val mode = if (key.mode == 0) 1 else 0
        val res = changeModeSetKeyMode(key, if (mode == 0) "false" else "true")
        if (failed(res.error)) return@io
        // The row changes only after the server accepted the new mode.
        key.mode = mode
        changeModeUpdateKey(key)
        _keyMode.postValue(dbHelper.getKeyMode())
    }

    fun setCountry(id: Int) {
        country = id
    }

    fun updateCreateKeyName(value: String) = _createKeyName.postValue(value)

    /**
     * An empty or null name posts an error and returns false; onCreate reads the name with !!, so
     * it expects this check to have passed.
     */
    fun canCreate(): Boolean {
        if (createKeyName.value.isNullOrEmpty()) setError("Введите название ключа")
        return !createKeyName.value.isNullOrEmpty()
    }

    /**
     * Always mode 0 and not made current. On success, the name field is emptied on the main thread
     * before onSuccess runs.
     */
    fun onCreate(onSuccess: () -> Unit) = createKey(createKeyName.value!!, false, {
        _createKeyName.value = ""
        onSuccess()
    }, 0)

    fun updateBalanceHistory(listener: () -> Unit) = io {
        val res = fetchBalanceHistory(this@MainActivityViewModel)
        if (failed(res.error)) return@io
        saveBalanceHistory(this@MainActivityViewModel, res)
        // Called only when the history was fetched and saved.
        withContext(Dispatchers.Main) { listener() }
    }

    fun updateChargeSum(value: String) = _chargeSum.postValue(value)

    fun updateEmail(value: String) = _email.postValue(value)

    fun onCharge() = topup { requestTopup() }

    fun onChargeTinkoff() = topup {
        // saveEmail runs before the request, whatever the request's outcome.
        saveEmail()
        requestTinkoffTopup()
    }

    // The balance changes only when the server is paid; here the payment page is opened
    private fun topup(request: suspend () -> NetGoTelegram) = io {
        // The old error is cleared first, so only this attempt's outcome is shown.
        clearError()
        _progressVisible.postValue(true)
        try {
            val res = request()
            // On success, res.data is the address that openUrl starts a viewer for.
            if (!failed(res.error)) openUrl(res.data)
        } finally {
            _progressVisible.postValue(false)
        }
    }

    fun updateAutorisationCode(value: String) = _autorisationCode.postValue(value)

    fun updateEditReferrer(value: String) = _editReferrer.postValue(value)

    fun onSend() = io {
        clearError()
        val phone = NetPhone()
        // Reads the current value directly; it starts as an empty string until set.
        phone.phoneNumber = _phoneNumber.value!!
        val res = requestSendCode(phone)
        // codeSended turns true only when the server accepted the number.
        if (!failed(res.error)) _codeSended.postValue(true)
    }

    fun onBack() {
        // setValue, so call it on the main thread only; it returns to the number step and drops
        // the error.
        _codeSended.value = false
        clearError()
    }

    fun onAutorisationCode() = io {
        clearError()
        val body = NetRegister()
        body.phoneNumber = _phoneNumber.value!!
        body.code = _autorisationCode.value!!
        // The referrer comes from the edit field as it is now, not from the stored referrer.
        body.referrer = _editReferrer.value!!
        val res = requestRegister(body)
        if (failed(res.error)) return@io
        // The tokens and the number are saved before loggedIn, which rebuilds token from the
        // stored value.
        saveAccessToken(res)
        saveRefreshToken(res)
        savePhoneNumber(body)
        loggedIn()
    }

    /** Asks the server for a Telegram login guid, keeps it and opens the bot with it. */
    fun goTelegram() = io {
        clearError()
        val res = GoTelegramNetCall(this@MainActivityViewModel).call()
        if (failed(res.error)) return@io
        // The guid is stored before the bot opens, so telegramLogin can find it when the user
        // returns.
        SaveTelegramGuidTask(this@MainActivityViewModel, res).run()
        openUrl("https://t.me/example_bot?start=" + res.data)
    }

    /** Finishes a Telegram login started by goTelegram, once the user is back. */
    fun telegramLogin() = io {
        val guid = loadTelegramGuid()
        // No Telegram login is pending, so nothing happens.
        if (guid == "") return@io
        val res = requestTelegramLogin(guid, _editReferrer.value!!)
        if (failed(res.error)) return@io
        dbHelper.setToken(res.data!!.accessToken)
        saveRefreshToken(res)
        dbHelper.setTelegramId(res.data!!.telegramId.toString())
        // Clearing the guid makes a later telegramLogin call do nothing.
        dbHelper.setTelegtamGuid("")
        loggedIn()
    }

    private suspend fun loggedIn() {
        // Rebuilt from the database, so token matches what was just saved.
        token = "Bearer " + dbHelper.getToken()
        showStoredState()
        changeFragment(MainFragment())
    }

    /** Runs to the end before returning, since the caller ends the process right after. */
    fun logOut() = runBlocking(Dispatchers.IO) {
        dbHelper.clearAll()
        resetToken(this@MainActivityViewModel)
        // Emptied in memory too, so later calls do not send the old header.
        token = ""
    }
}
