package com.evneren.my4dm1.manager

import android.content.Intent
import app.bluetooth.ActionType
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import com.evneren.my4dm1.base.FCMMessage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject

/**
 * Receives the push messages: each goes on the event bus as FCM_NOTIFICATION with the message under
 * "OBJECT", where the screen in front shows it (app.core.EventConsumer); a new token is kept as the
 * device token.
 */
class PushMessagingService : FirebaseMessagingService() {

    private val eventManager: EventSubscribeManager by inject()
    private val sessionManager: SessionManager by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val fcmMessage = FCMMessage(data["type"], data["title"], data["body"])
        eventManager.post(ActionEvent(ActionType.FCM_NOTIFICATION, Intent().putExtra("OBJECT", fcmMessage)))
    }

    override fun onNewToken(token: String) {
        sessionManager.fcmToken = token
    }
}
