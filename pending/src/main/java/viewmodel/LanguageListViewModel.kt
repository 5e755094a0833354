package viewmodel

import android.app.Application

import app.bluetooth.LanguageManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.util.SubjectFactory

import com.evneren.my4dm1.server.response.Language

/**
 * languageManager has no val, so it is not stored as a property of this view model.
 */
class LanguageListViewModel(
    application: Application,
    val sessionManager: SessionManager,
    languageManager: LanguageManager
) : BaseViewModel(application) {

    val reloadEvent: O6.b_2<Unit> = SubjectFactory.newEventSubject()
    val languages: O6.a_2<kotlin.collections.ArrayList<Language>> = SubjectFactory.newValueSubject()
}
