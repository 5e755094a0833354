package app.viewmodel

import android.app.Application
import app.appname.CustomAppNameViewModel
import app.bluetooth.LanguageManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.ApiClient
import app.util.LiveDataFactory
import com.jakewharton.rxrelay3.BehaviorRelay

/**
 * The settings screen: the current language's label, whether the user is signed in, whether a
 * custom app name and icon is chosen, and log out once the user confirms ([confirmEvent]).
 */
class SettingsViewModel(
    application: Application,
    val sessionManager: SessionManager,
    languageManager: LanguageManager,
    private val apiClient: ApiClient,
) : BaseViewModel(application) {

    val languageLabel: BehaviorRelay<String> = LiveDataFactory.behaviorRelay(
        languageManager.languages().firstOrNull { it.id == sessionManager.selectedLanguageId }?.label ?: ""
    )
    val loggedIn: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(sessionManager.loginToken != null)
    val customAppNameChosen: BehaviorRelay<Boolean> =
        LiveDataFactory.behaviorRelay((sessionManager.preferences.get(0, CustomAppNameViewModel.KEY) as Int) != 0)

    /** The user confirmed logging out. */
    val confirmEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    /** The session is cleared: the screen goes back to the logged-out main screen. */
    val logoutEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    init {
        subscribe(confirmEvent) { logout() }
    }

    /** Tells the server, then clears the session whatever it answered (an expired token signs out too). */
    private fun logout() {
        loadingState.accept(LoadingState.LOADING)
        request(apiClient.api.logout(), { signedOut() }, { signedOut() })
    }

    private fun signedOut() {
        sessionManager.clear()
        loggedIn.accept(false)
        loadingState.accept(LoadingState.SUCCESS)
        logoutEvent.emit(Unit)
    }
}
