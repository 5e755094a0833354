/*
 * Keeps the language list and a one-shot reloadEvent; languageManager is not stored and is used
 * only once, to seed languages with languageManager.languages() at construction.
 */
package viewmodel

import android.app.Application

import app.bluetooth.LanguageManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.relay.MutableEvent
import app.util.LiveDataFactory
import com.jakewharton.rxrelay3.BehaviorRelay

import com.evneren.my4dm1.server.response.Language

class LanguageListViewModel(
    application: Application,
    val sessionManager: SessionManager,
    languageManager: LanguageManager
) : BaseViewModel(application) {

    val reloadEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    val languages: BehaviorRelay<kotlin.collections.ArrayList<Language>> = LiveDataFactory.behaviorRelay(languageManager.languages())
}
