/*
 * Receives Firebase messages and forwards each one to the app's own receivers as a broadcast
 * carrying the message's data.
 */
package ru.belrobex.vpnafty

import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Turns a push into the app-internal broadcast that MainActivity's receiver listens for. The
 * push's data fields become the intent's extras, so "what" arrives as the server sent it.
 */
class PushService : FirebaseMessagingService() {
    private val logTag = "PushService"

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d(logTag, "Got push ${message.data}")
        // setPackage keeps the broadcast inside this app.
        val intent = Intent(getString(R.string.BROADCAST_FILTER_NEWMES)).setPackage(packageName)
        // A message with no data fields yields an intent with no extras.
        message.data.forEach { (key, value) -> intent.putExtra(key, value) }
        sendBroadcast(intent)
    }
}
