package app.authenticate.account

import android.app.Application
import android.os.Bundle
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
import app.util.BetOneSubscription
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
     * Clears the whole session first, so the saved user cover and currency are the only session
     * values left afterwards. Saving before clearing would wipe them. A missing cover or currency
     * stores an empty code.
     */
    fun saveCurrencyAndNavigate() {
        sessionManager.clear()
        sessionManager.saveUserCover(userCoverState.value)
        val currencyCode = userCoverState.value?.currency ?: ""
        sessionManager.saveCurrencyCode(currencyCode)
        navigateEvent.accept(Unit)
    }

    /**
     * Sends the current branch id and stored device token. Either may be null when no branch id
     * has been captured or no token is stored.
     */
    fun quickLogin() {
        loadingState.accept(LoadingState.DISPLAY_LOADING)
        val param = QuickLoginParams(null, null)
        param.branchId = branchManager.branchIdRelay.value
        param.deviceToken = sessionManager.getDeviceToken()
        request(
            ApiClientFactory.create(AuthApi::class.java, 60L).quickLogin(
                param
            ),
            QuickLoginSuccessConsumer(this, 0),
            QuickLoginResultConsumer(this, 0)
        )
    }

    fun fetchVersion() {
        loadingState.accept(LoadingState.DISPLAY_LOADING)

        request(ApiClientFactory.create(AuthApi::class.java, 60L).getApkVersion("android"),
            QuickLoginResultConsumer(this, 1),
            QuickLoginErrorConsumer(this, 1))
    }

    /**
     * Pushes the payload before wiring the input events. onResume events from the shared manager
     * are also routed to a consumer here.
     */
    fun bindInput(input: QuickLoginInput) {
        payloadState.accept(input.payload)

        subscribe(input.errorEvent, QuickLoginInputConsumer(this, 0))
        subscribe(input.successEvent, QuickLoginEventConsumer(this, 0))

        subscribe(input.closeEvent, QuickLoginInputConsumer(this, 1))

        subscribe(input.retryEvent, QuickLoginRetryConsumer(this))
        subscribe(eventSubscribeManager.onResumeEvent, QuickLoginEventConsumer(this, 1))
    }

    interface QuickLoginInput {
        val payload: BetOneSubscription<Bundle?>?
        val closeEvent: MutableEvent<Unit>
        val successEvent: MutableEvent<Unit>
        val errorEvent: MutableEvent<Unit>
        val retryEvent: MutableEvent<Unit>
    }

}
