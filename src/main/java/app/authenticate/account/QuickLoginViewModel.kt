/*
 * Holds the quick-login screen's state and events. It keeps the app version info, the logged-in
 * user cover and the currency code in relays, and signals refresh, error and navigation through
 * events. quickLogin() and fetchVersion() each show loading and then send an auth API request
 * whose results go to handler objects built with a mode. bindInput() connects the screen's open
 * and permission events, plus session-wide action events, to those handlers.
 * saveCurrencyAndNavigate() replaces the stored session with the current user cover before asking
 * the screen to navigate.
 */
package app.authenticate.account

import android.app.Application
import app.api.AuthApi
import app.bluetooth.AppsFlyerManager
import app.bluetooth.BranchManager
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.network.ApiClientFactory
import app.relay.MutableEvent
import app.repository.ApiClient
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.body.QuickLoginParams
import com.evneren.my4dm1.server.response.JsonGetVersion
import com.evneren.my4dm1.server.response.UserCover

class QuickLoginViewModel(
    application: Application,
    val repo: ApiClient,
    val sessionManager: SessionManager,
    val appsFlyerManager: AppsFlyerManager,
    val eventSubscribeManager: EventSubscribeManager,
    val branchManager: BranchManager,
) : BaseViewModel(application) {


    val versionState = LiveDataFactory.behaviorRelay<JsonGetVersion>()
    val userCoverState = LiveDataFactory.behaviorRelay<UserCover>()
    val currencyCodeState = LiveDataFactory.behaviorRelay<String>()
    val refreshEvent = LiveDataFactory.mutableEvent<Unit>()
    val errorEvent = LiveDataFactory.mutableEvent<Unit>()
    val navigateEvent = LiveDataFactory.mutableEvent<Unit>()

    /**
     * The session is cleared first, so earlier session data does not survive next to the new
     * cover. A missing cover or currency stores "".
     */
    fun saveCurrencyAndNavigate() {
        sessionManager.clear()
        sessionManager.saveUserCover(userCoverState.value)
        val currencyCode = userCoverState.value?.currency ?: ""
        sessionManager.currencyCode = currencyCode
        navigateEvent.accept(Unit)
    }

    /**
     * The branch ID is the current value of branchManager's relay and may be null. It is sent
     * together with the stored device token.
     */
    fun quickLogin() {
        loadingState.accept(LoadingState.DISPLAY_LOADING)
        val param = QuickLoginParams(null, null)
        param.branchId = branchManager.branchIdRelay.value
        param.deviceToken = sessionManager.getDeviceToken()
        // LoginResultHandler mode 0 and VersionResultHandler mode 0 are the two handlers given for
        // this request.
        request(
            ApiClientFactory.create(AuthApi::class.java, 60L).quickLogin(
                param
            ),
            LoginResultHandler(this, 0),
            VersionResultHandler(this, 0)
        )
    }

    /**
     * This requests version info for the "android" platform. VersionResultHandler mode 1 handles
     * success, and ErrorHandler mode 1 handles failure.
     */
    fun fetchVersion() {
        loadingState.accept(LoadingState.DISPLAY_LOADING)

        request(ApiClientFactory.create(AuthApi::class.java, 60L).getApkVersion("android"),
            VersionResultHandler(this, 1),
            ErrorHandler(this, 1))
    }

    /**
     * Modes 0 and 1 of AppOpenHandler separate the base event from the permission-granted event.
     * ActionEventHandler mode 1 receives the shared action events.
     */
    fun bindInput(input: Input) {
        subscribe(input.baseEvent, AppOpenHandler(this, 0))
        subscribe(input.permissionGrantedEvent, AppOpenHandler(this, 1))
        subscribe(eventSubscribeManager.events, ActionEventHandler(this, 1))
    }

    /**
     * Implemented by the screen to supply the two events that bindInput subscribes to.
     */
    interface Input {
        val baseEvent: MutableEvent<Unit>
        val permissionGrantedEvent: MutableEvent<Unit>
    }

}
