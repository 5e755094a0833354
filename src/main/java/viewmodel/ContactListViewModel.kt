/*
 * Holds observable state for a contact list screen and has no logic of its own: outside code
 * writes into these relays and observers read from them, so every value here comes from a caller.
 */
package viewmodel

import android.app.Application

import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.util.LiveDataFactory
import app.relay.MutableEvent
import com.jakewharton.rxrelay3.BehaviorRelay

import com.evneren.my4dm1.server.response.ContactUs

import java.util.ArrayList

/**
 * Only sessionManager is kept as a public property; application is passed straight to
 * BaseViewModel.
 */
class ContactListViewModel(
    application: Application,
    val sessionManager: SessionManager
) : BaseViewModel(application) {

    /**
     * title, subtitle and the four channel labels are events (mutableEvent), while contacts is
     * a kept state (behaviorRelay).
     */
    val title: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val subtitle: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val contacts: BehaviorRelay<ArrayList<ContactUs>> = LiveDataFactory.behaviorRelay()

    val emailText: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val phoneText: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val whatsAppText: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val liveChatText: MutableEvent<String> = LiveDataFactory.mutableEvent()
}
