/*
 * Holds the login screen's state and one-shot events, which the Login*Consumer classes fill and
 * read. Email and password text, the selected currency, WhatsApp visibility and the two validation
 * results live in relays. Navigation-style outcomes such as social registration, forgot password,
 * WhatsApp support, Google sign-in, retry and the country picker are events. login() sends the
 * current email, password and device token to the auth API and routes its response and errors
 * through ResponseConsumer and ResponseErrorConsumer.
 */
package app.authenticate.account

import android.app.Application
import app.api.AuthApi
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.bluetooth.SignatureManager
import app.callback.ResponseConsumer
import app.callback.ResponseErrorConsumer
import app.core.BaseViewModel
import app.core.LoadingState
import app.network.ApiClientFactory
import app.repository.ApiClient
import app.util.LiveDataFactory
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.evneren.my4dm1.server.body.LoginParams
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.util.ValidateModel

class LoginViewModel(
    application: Application,
    val repository: ApiClient,
    val sessionManager: SessionManager,
    val signatureManager: SignatureManager,
    val eventSubscribeManager: EventSubscribeManager,
) : BaseViewModel(application) {

    /**
     * Both start as "", so login() reads text even before the user types, and the non-empty checks
     * report these as invalid.
     */
    val emailState = LiveDataFactory.behaviorRelay("")
    val passwordState = LiveDataFactory.behaviorRelay("")
    val currencyState = LiveDataFactory.behaviorRelay<Currency>()
    /**
     * This stays true until LoginConsumer mode 0 evaluates the WhatsApp contact entry.
     */
    val whatsappVisibleState = LiveDataFactory.behaviorRelay(true)
    /**
     * These have no initial value until mode 1 of LoginSetupConsumer or LoginConsumer writes them,
     * and isAllValid reads both.
     */
    val emailValidationState = LiveDataFactory.behaviorRelay<ValidateModel>()
    val passwordValidationState = LiveDataFactory.behaviorRelay<ValidateModel>()
    val socialRegisterEvent = LiveDataFactory.mutableEvent<SocialRegisterModel>()
    val dismissEvent = LiveDataFactory.mutableEvent<Unit>()
    val forgotPasswordEvent = LiveDataFactory.mutableEvent<Unit>()
    val supportWhatsappEvent = LiveDataFactory.mutableEvent<String>()
    val googleSignInEvent = LiveDataFactory.mutableEvent<String>()
    val retryEvent = LiveDataFactory.mutableEvent<Unit>()
    /** The country-code picker to open (LoginConsumer mode 3). */
    val spinnerPickerEvent = LiveDataFactory.mutableEvent<com.evneren.my4dm1.base.SpinnerModel>()

    /**
     * Called directly on submit when a device token exists, or from LoginResultConsumer.onComplete
     * after a token fetch.
     */
    fun login() {
        val param = LoginParams(0)
        param.email = emailState.value
        param.password = passwordState.value
        // This reads getDeviceToken(), which is separate from the fcmToken field that onComplete
        // writes.
        param.deviceToken = sessionManager.getDeviceToken()
        loadingState.accept(LoadingState.DISPLAY_LOADING)

        // ResponseConsumer mode 2 and ResponseErrorConsumer mode 5 receive the success and failure
        // of this request.
        request(
            ApiClientFactory.create(AuthApi::class.java, 60L).login(
                param
            ),
            ResponseConsumer(this, 2),
            ResponseErrorConsumer(this, 5)
        )
    }
}
