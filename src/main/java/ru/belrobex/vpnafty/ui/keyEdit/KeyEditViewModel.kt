/*
 * Loads one stored key by guid and exposes its name, mode and usability as LiveData, then pushes
 * mode changes to the server and mirrors them locally only on success. Both public methods run on
 * IO coroutines and return their Job; setKeyMode reads key, so setKeyGuid must have completed
 * first.
 */
package ru.belrobex.vpnafty.ui.keyEdit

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
import ru.belrobex.vpnafty.db.entity.Keys
import ru.belrobex.vpnafty.net.ApiHelper

class KeyEditViewModel(private val apiHelper: ApiHelper, private val dbHelper: DatabaseHelper): ViewModel() {
    private val logTag: String = "KeyEditViewModel"

    var key: Keys? = null
    private val _keyName = MutableLiveData("")
    val keyName: LiveData<String> = _keyName
    private val _keyMode = MutableLiveData(0)
    val keyMode: LiveData<Int> = _keyMode
    private val _useEnabled = MutableLiveData(false)
    val useEnabled: LiveData<Boolean> = _useEnabled

    /**
     * Stays empty until the IO coroutine started in init stores the bearer value; a setKeyMode
     * call made before then sends whatever it holds at that moment.
     */
    var token: String = ""

    init {
        Log.d(logTag, "init")
        //получаем токен
        viewModelScope.launch (Dispatchers.IO) {
            token = "Bearer " + dbHelper.getToken()
        }
    }

    /**
     * useEnabled is set on every call: true for a key other than the active one, false for it.
     */
    fun setKeyGuid(guid: String): Job {
        return viewModelScope.launch (Dispatchers.IO) {
            key = withContext(Dispatchers.IO) { dbHelper.keyByGuid(guid) }
            //получим guid используемого ключа, на стороне БД, он может не совпадать
            val activeKeyGuid = withContext(Dispatchers.IO) { dbHelper.getKeyGuid() }
            _keyName.postValue(key!!.name)
            _keyMode.postValue(key!!.mode)
            //если новый ключ отличается от активного то можно использовать
            _useEnabled.postValue(key!!.guid != activeKeyGuid)
        }
    }

    fun setKeyMode(mode: Int): Job {
        return viewModelScope.launch (Dispatchers.IO) {
            // Mode 0 is sent as "false", any other value as "true", so 2 also becomes "true".
            val modeStr = if (mode == 0) "false" else "true"
            // A failed request ends the coroutine without touching key, the database or keyMode.
            val netRes = try {
                 withContext(Dispatchers.IO) { apiHelper.setKeyMode(token, key!!.guid, modeStr) }
            } catch (e: Exception) { return@launch }

            try {
                if (netRes.error == null) {
                    // Set before the database write so that the launched child coroutine stores
                    // the new mode.
                    key!!.mode = mode
                    launch(Dispatchers.IO) { dbHelper.updateKey(key!!) }
                    _keyMode.postValue(mode)
                }
            } catch (e: Exception) {  }

        }
    }




}
