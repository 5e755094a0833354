/*
 * Exposes a one-shot message event and a kept contacts list; repository and sessionManager are
 * public, so outside code loads the data and pushes results into these relays.
 */
package viewmodel

import android.app.Application

import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.repository.ContactRepository
import app.util.LiveDataFactory
import app.relay.MutableEvent
import com.jakewharton.rxrelay3.BehaviorRelay

import com.evneren.my4dm1.server.response.ContactUs

import java.util.ArrayList

class ContactUsViewModel(
    application: Application,
    val repository: ContactRepository,
    val sessionManager: SessionManager
) : BaseViewModel(application) {

    val message: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val contacts: BehaviorRelay<ArrayList<ContactUs>> = LiveDataFactory.behaviorRelay()
}
