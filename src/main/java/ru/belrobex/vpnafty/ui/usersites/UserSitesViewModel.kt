/*
 * Keeps the user's site list in sync between a remote API and the local database, and exposes
 * progress, the name being typed and error text to the UI as LiveData. The list itself comes from
 * a database flow, so it changes whenever delete or updateUserSites writes to the database. The
 * init block reads the saved token in a job, and every request method joins that job first. A
 * response error or a thrown exception ends up as text in errorString.
 */
package ru.belrobex.vpnafty.ui.usersites

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.belrobex.vpnafty.db.DatabaseHelper
import ru.belrobex.vpnafty.db.entity.UserSite
import ru.belrobex.vpnafty.net.ApiHelper

class UserSitesViewModel(private val apiHelper: ApiHelper, private val dbHelper: DatabaseHelper) : ViewModel() {
    val LOG_TAG = "UserSitesViewModel"

    /**
     * Set only while onCreate or delete runs; updateUserSites never shows it.
     */
    private val _progressVisible = MutableLiveData(false)
    val progressVisible : LiveData<Boolean> = _progressVisible

    private val _createKeyName = MutableLiveData("")
    val createKeyName : LiveData<String> = _createKeyName

    /**
     * An empty string means no error, and init clears it once the token is read.
     */
    private val _errorString = MutableLiveData("")
    val errorString : LiveData<String> = _errorString

    /**
     * Either empty or prefixed, so a saved "abc" is sent as "Bearer abc".
     */
    private var token: String = ""
    // Requests wait for this, so none goes out before the saved token is read
    private val tokenLoaded: Job
    /**
     * Because this comes from a database flow, each saveUserSites or deleteUrl call shows up here
     * without a manual refresh.
     */
    val userSites: LiveData<List<UserSite>> = dbHelper.getUserSites().asLiveData()

    init {
        tokenLoaded = viewModelScope.launch(Dispatchers.IO) {
            token = dbHelper.getToken()
            Log.d(LOG_TAG, "init token")
            if (token != ""){
                token = "Bearer $token"
            }
            _errorString.postValue("")
        }
    }

    // Strips characters that are not allowed in a site name
    fun updateEdit_key_name(newValue: String) = viewModelScope.launch(Dispatchers.Default) {
        _createKeyName.postValue(
            newValue.replace(":", "")
                .replace("/", "")
                .replace("\\", "")
        )
    }

    fun onCreate(listener: (() -> Unit)) = viewModelScope.launch(Dispatchers.Default) {
        tokenLoaded.join()
        _progressVisible.postValue(true)
        try {
            val response = withContext(Dispatchers.IO) {
                // Sends the filtered name that updateEdit_key_name last posted.
                apiHelper.postUserSite(token, createKeyName.value!!)
            }
            when {
                response.error != null -> {
                    _errorString.postValue(response.error!!.message)
                }
                else -> {
                    _createKeyName.postValue("")

                    // On success the listener runs on the main thread, so it can touch views.
                    launch(Dispatchers.Main) {
                        listener()
                    }
                }
            }
        } catch (e: Exception){
            _errorString.postValue(e.toString())
        }

        // This sits after the try/catch so the indicator is hidden after a success, an API error
        // or an exception.
        _progressVisible.postValue(false)
    }

    fun delete(url: String) = viewModelScope.launch(Dispatchers.Default) {
        tokenLoaded.join()
        _progressVisible.postValue(true)
        try {
            val response = withContext(Dispatchers.IO) {
                apiHelper.deleteUserSite(token, url)
            }
            when {
                response.error != null -> {
                    _errorString.postValue(response.error!!.message)
                }
                else -> {
                    // The local row is removed only after the server accepts the delete. Because
                    // it is a separate coroutine, the progress indicator can hide before the row
                    // is gone.
                    viewModelScope.launch(Dispatchers.IO) {
                        dbHelper.deleteUrl(url)
                    }
                }
            }
        } catch (e: Exception){
            _errorString.postValue(e.toString())
        }
        _progressVisible.postValue(false)
    }

    /**
     * The listener runs on a Default thread, not the main thread, and only when the response has
     * no error.
     */
    fun updateUserSites(listener: () -> Unit) = viewModelScope.launch(Dispatchers.Default) {
        tokenLoaded.join()
        try {
            val response = withContext(Dispatchers.IO) {
                apiHelper.getUserSites(token)
            }

            when {
                response.error != null -> {
                    _errorString.postValue(response.error!!.message)
                }
                else -> {
                    // When data is null, the cached list stays as it is, but the listener is still
                    // called.
                    if (response.data != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            dbHelper.saveUserSites(response.data!!)
                        }
                    }
                    listener()
                }
            }

        } catch (e: Exception) {
            _errorString.postValue(e.toString())
        }
    }
}
