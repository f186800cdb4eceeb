/*
 * Backs a screen for sending balance to another user by phone number or Telegram id. The UI pushes
 * input through the update methods into LiveData, and the screen observes that LiveData. The init
 * block loads the stored token on the IO dispatcher and formats it as a bearer header. onSend
 * reads the current inputs and calls transferBalance through apiHelper. It then posts either an
 * error text or a success text while toggling the progress flag. All state changes happen in
 * background coroutines, so values reach observers through postValue.
 */
package ru.belrobex.vpnafty.ui.balanceSend

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.belrobex.vpnafty.db.DatabaseHelper
import ru.belrobex.vpnafty.net.ApiHelper
import ru.belrobex.vpnafty.net.NetDeleteKey

class BalanceSendViewModel(private val apiHelper: ApiHelper, private val dbHelper: DatabaseHelper) : ViewModel() {

    private val logTag: String = "BalanceSendViewModel"

    /**
     * 0 sends to the phone number and any other value sends to the Telegram id; clear resets it to
     * 0.
     */
    private var tabPos: Int = 0
    /**
     * Stays empty until the init coroutine has read the database, and stays empty if no token is
     * stored.
     */
    private var token: String = ""

    private val _progressVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val progressVisible: LiveData<Boolean>
        get() = _progressVisible

    private val _changeFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val changeFragment: LiveData<Boolean>
        get() = _changeFragment

    private val _phoneNumber: MutableLiveData<String> = MutableLiveData("")
    val phoneNumber: LiveData<String>
        get() = _phoneNumber

    private val _telegramId: MutableLiveData<String> = MutableLiveData("")
    val telegramId: LiveData<String>
        get() = _telegramId

    private val _sendSum: MutableLiveData<String> = MutableLiveData("")
    val sendSum: LiveData<String>
        get() = _sendSum

    private val _errorString: MutableLiveData<String> = MutableLiveData("")
    val errorString: LiveData<String>
        get() = _errorString

    private val _resultString: MutableLiveData<String> = MutableLiveData("")
    val resultString: LiveData<String>
        get() = _resultString

    init {
        viewModelScope.launch(Dispatchers.IO) {
            token = dbHelper.getToken()
            Log.d(logTag, "init token ${token}")
            // Only a non-empty token gets the prefix, so a missing token is sent as an empty
            // string rather than "Bearer ".
            if (token != "") {
                token = "Bearer ${token}"
            }
        }
    }

    fun updateTabPos(pos: Int): Job = viewModelScope.launch(Dispatchers.Default) {
        tabPos = pos
    }

    fun updatePhoneNumber(newValue: String): Job = viewModelScope.launch(Dispatchers.Default) {
        var newPhone = newValue
        // Make sure a non-empty number starts with the country code 7
        if (newPhone.isNotEmpty()) {
            // Example: "9161234567" becomes "79161234567", while "79161234567" is kept as is.
            var ch7 = newPhone.substring(0, 1)
            if (ch7 != "7") {
                newPhone = "7" + newPhone
            }
        }
        // postValue is used because this coroutine runs off the main thread, so observers receive
        // the value on a later main-thread pass.
        _phoneNumber.postValue(newPhone)
    }

    fun updateSendSum(newValue: String): Job = viewModelScope.launch(Dispatchers.Default) {
        _sendSum.postValue(newValue)
    }

    fun updateTelegramId(newValue: String): Job = viewModelScope.launch(Dispatchers.Default) {
        _telegramId.postValue(newValue)
    }

    fun stopChangeFragment(): Job = viewModelScope.launch(Dispatchers.Default) {
        _changeFragment.postValue(false)
    }

    /**
     * Resets every input, message and the progress flag; changeFragment is left unchanged.
     */
    fun clear(): Job = viewModelScope.launch(Dispatchers.Default) {
        _sendSum.postValue("")
        _phoneNumber.postValue("")
        _telegramId.postValue("")
        _errorString.postValue("")
        _resultString.postValue("")
        _progressVisible.postValue(false)
        tabPos = 0
    }

    fun onSend(): Job = viewModelScope.launch(Dispatchers.Default) {
        Log.d(logTag, "onSend")
        val res: NetDeleteKey

        // Old messages are cleared and progress is shown before the request, so the screen never
        // shows a stale result during a send.
        _errorString.postValue("")
        _progressVisible.postValue(true)
        _resultString.postValue("")

        try {
            res = withContext(Dispatchers.IO) {
                if (tabPos == 0) {
                    // The stored digits get a leading "+" here, and the unused recipient field is
                    // sent as an empty string.
                    apiHelper.transferBalance(token, "+${phoneNumber.value.toString()}", "", sendSum.value.toString())
                } else {
                    apiHelper.transferBalance(token, "", telegramId.value.toString(), sendSum.value.toString())
                }
            }

            if (res.error != null) {
                // A server-reported error shows its message, while thrown exceptions below show
                // their full toString text.
                _errorString.postValue(res.error!!.message)
            } else {
                _resultString.postValue("Перевод успешно выполнен")
            }
        } catch (e: Exception) {
            _errorString.postValue(e.toString())
        }
        // This sits outside try/catch, so the progress indicator is hidden after success, server
        // error or exception alike.
        _progressVisible.postValue(false)
    }
}
