/*
 * Loads one page of messages and one page of answers from the server, and posts new text messages.
 * The init block reads the saved token on the IO dispatcher into a shared field. Every request
 * path first calls awaitToken, then builds Volley StringRequests whose headers read that field
 * when Volley sends them. A successful send calls updateMessages to fetch page 1 again. The Volley
 * queue lasts as long as the view model and is stopped in onCleared.
 */
package ru.belrobex.vpnafty.ui.tech

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.belrobex.vpnafty.Multipart
import ru.belrobex.vpnafty.R
import ru.belrobex.vpnafty.db.DatabaseHelper
import ru.belrobex.vpnafty.db.MessageRepository
import ru.belrobex.vpnafty.db.entity.Message
import ru.belrobex.vpnafty.net.ApiHelper
import ru.belrobex.vpnafty.net.RetrofitBuilder

class TechViewModel(
    private val apiHelper: ApiHelper,
    private val dbHelper: DatabaseHelper,
    application: Application
) : ViewModel() {
    val logTag = "TechViewModel"
    /**
     * The application context outlives any screen, so the queue and repositories built from it
     * keep no Activity alive.
     */
    private val context: Context = application.applicationContext
    private val queue = Volley.newRequestQueue(context)

    private val _sendText = MutableLiveData<String>("")
    val sendText: LiveData<String> = _sendText
    /**
     * Collected from dbHelper's flow while observed, so it shows the stored rows rather than any
     * single response.
     */
    val messages: LiveData<List<Message>> = dbHelper.getMessages().asLiveData()

    private var token: String = ""
    // Requests wait for this, so none goes out before the saved token is read
    private val tokenLoaded: Job

    init {
        // Load the saved token and turn it into an Authorization header value
        tokenLoaded = viewModelScope.launch(Dispatchers.IO) {
            token = dbHelper.getToken()
            Log.d(logTag, "init token $token")

            // An empty stored token stays empty, which updateMessages treats as not logged in; a
            // saved value abc becomes Bearer abc.
            if (token != "") {
                token = "Bearer $token"
            }
        }
    }

    fun updateSendText(newValue: String){
        // LiveData.setValue must run on the main thread, so callers need to be on it.
        _sendText.value = newValue
    }

    // A view model made before login holds "" until a token is saved, so a request then reads it again
    private suspend fun awaitToken() {
        // Once the first load has finished, join returns at once, so only early calls wait.
        tokenLoaded.join()
        if (token == "") {
            // While the token is still empty it is read again on each call, and the Bearer prefix
            // is added as in init.
            token = dbHelper.getToken().let { if (it == "") "" else "Bearer $it" }
        }
    }

    /**
     * Queues two GET requests, for page messages and page answers with 50 items each. The returned
     * Job finishes once both are queued, not when responses arrive.
     */
    fun updateMessages(page: Int = 1): Job = viewModelScope.launch(Dispatchers.Default) {
        awaitToken()

        if (token == "") {
            return@launch
        }

        // One repository serves both listeners of this call.
        val messageRepository = MessageRepository(context)

        val getMessagesListurl =
            RetrofitBuilder.mainUrl(context) + "messages?page=$page&count=50"
        Log.d(logTag, RetrofitBuilder.mainUrl(context) + "messages?page=$page&count=50")

        val messagesListRequest: StringRequest = object : StringRequest(Request.Method.GET, getMessagesListurl,
            Response.Listener<String> { response ->
                Log.d(logTag, response)

                val json = JSONObject(response)
                // A response is stored only when its error key is missing or null; any other
                // response is only logged.
                if (json.isNull("error")) {
                    messageRepository.updateMessages(json.getJSONObject("data"))
                }
            },
            Response.ErrorListener { error ->
                Log.d(logTag, error.toString())
            })
        {
            // Volley calls this at send time, so the header carries token as it is then.
            override fun getHeaders(): MutableMap<String, String> {
                val headerMap: MutableMap<String, String> = HashMap()
                headerMap["Authorization"] = token
                return headerMap
            }
        }
        messagesListRequest.retryPolicy =
            object : RetryPolicy {
                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                // Volley reads this value in milliseconds, so the one attempt waits up to 50 seconds.
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                // Throwing ends the request: a failed attempt is not repeated
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }


        val getAnswersListurl =
            RetrofitBuilder.mainUrl(context) + "messageAnswers?page=$page&count=50"
        Log.d(logTag, RetrofitBuilder.mainUrl(context) + "messageAnswers?page=$page&count=50")

        val answersListRequest: StringRequest = object : StringRequest(Request.Method.GET, getAnswersListurl,
            Response.Listener<String> { response ->
                Log.d(logTag, response)

                val json = JSONObject(response)
                if (json.isNull("Error")) {
                    messageRepository.updateReplys(json.getJSONObject("data"))
                }
            },
            Response.ErrorListener { error ->
                Log.d(logTag, error.toString())
            })
        {
            override fun getHeaders(): MutableMap<String, String> {
                val headerMap: MutableMap<String, String> = HashMap()
                headerMap["Authorization"] = token
                return headerMap
            }
        }

        // The two requests run independently and may complete in either order.
        queue.add(messagesListRequest)
        queue.add(answersListRequest)
    }

    /**
     * Posts the current input as a text message and, on success, fetches page 1 of messages and
     * answers again.
     */
    fun onSend(): Job {
        // Read at the call: the fragment clears the field, and with it the text, right after it
        val text = _sendText.value!!
        return viewModelScope.launch(Dispatchers.Default) {
        awaitToken()
        // Empty input sends nothing, though awaitToken has already run.
        if (text == "") {
            return@launch
        }

        val multipart = Multipart(context)
        multipart.addText("type", "Text")
        multipart.addText("text", text)
        // Fields must be added before addBottom closes the body, and the Content-Type header below
        // names this object's boundary, so the parts and the header match.
        multipart.addBottom()

        val url = RetrofitBuilder.mainUrl(context) + "createMessage"
        Log.d(logTag, RetrofitBuilder.mainUrl(context) + "createMessage")

        val messagesRequest: StringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                Log.d(logTag, response)

                // Volley delivers this on the main thread. It launches a separate refresh, not
                // tied to the Job that onSend returned.
                updateMessages()
            },
            Response.ErrorListener { error ->
                Log.d(logTag, error.toString())
            })
        {
            override fun getHeaders(): MutableMap<String, String> {
                val headerMap: MutableMap<String, String> = HashMap()
                headerMap["Authorization"] = token
                headerMap["Content-Type"] = "multipart/form-data; boundary=${multipart.boundary}"
                return headerMap
            }

            override fun getBody(): ByteArray {
                // Returns the bytes of the multipart body assembled above.
                return multipart.getBytes()
            }
        }
        messagesRequest.retryPolicy =
            object : RetryPolicy {
                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                // Throwing ends the request: a failed attempt is not repeated
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }

        queue.add(messagesRequest)
    }
    }

    override fun onCleared() {
        // Stops the queue's dispatcher threads when the view model is discarded, so it dispatches
        // no further queued requests.
        queue.stop()
    }
}
