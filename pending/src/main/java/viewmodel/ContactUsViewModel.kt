package viewmodel

import android.app.Application

import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.repository.ContactRepository
import app.util.SubjectFactory

import com.evneren.my4dm1.server.response.ContactUs

import java.util.ArrayList

class ContactUsViewModel(
    application: Application,
    val repository: ContactRepository,
    val sessionManager: SessionManager
) : BaseViewModel(application) {

    val message: O6.b_2<String> = SubjectFactory.newEventSubject()
    /**
     * java.util.ArrayList is the class kotlin.collections.ArrayList aliases, so no conversion is
     * needed between them.
     */
    val contacts: O6.a_2<ArrayList<ContactUs>> = SubjectFactory.newValueSubject()
}
