package viewmodel

import android.app.Application

import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.util.SubjectFactory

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
    val title: O6.b_2<String> = SubjectFactory.newEventSubject()
    val subtitle: O6.b_2<String> = SubjectFactory.newEventSubject()
    val contacts: O6.a_2<ArrayList<ContactUs>> = SubjectFactory.newValueSubject()

    val emailText: O6.b_2<String> = SubjectFactory.newEventSubject()
    val phoneText: O6.b_2<String> = SubjectFactory.newEventSubject()
    val whatsAppText: O6.b_2<String> = SubjectFactory.newEventSubject()
    val liveChatText: O6.b_2<String> = SubjectFactory.newEventSubject()
}
