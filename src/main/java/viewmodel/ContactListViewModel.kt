package viewmodel

import android.app.Application

import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.util.LiveDataFactory as SubjectFactory
import app.relay.MutableEvent
import com.jakewharton.rxrelay3.BehaviorRelay

import com.evneren.my4dm1.server.response.ContactUs

import java.util.ArrayList

class ContactListViewModel(
    application: Application,
    val sessionManager: SessionManager
) : BaseViewModel(application) {

    /**
     * title, subtitle and the four channel labels use newEventSubject, while contacts uses
     * newValueSubject.
     */
    val title: MutableEvent<String> = SubjectFactory.mutableEvent()
    val subtitle: MutableEvent<String> = SubjectFactory.mutableEvent()
    val contacts: BehaviorRelay<ArrayList<ContactUs>> = SubjectFactory.behaviorRelay()

    val emailText: MutableEvent<String> = SubjectFactory.mutableEvent()
    val phoneText: MutableEvent<String> = SubjectFactory.mutableEvent()
    val whatsAppText: MutableEvent<String> = SubjectFactory.mutableEvent()
    val liveChatText: MutableEvent<String> = SubjectFactory.mutableEvent()
}
