package app.authenticate.account

import android.app.Application
import app.api.ApiClient
import app.api.ApiClientFactory
import app.api.AuthApi
import app.bluetooth.AppsFlyerManager
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.bluetooth.SignatureManager
import app.core.BaseViewModel
import app.core.LiveDataFactory
import app.core.LoadingState
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.evneren.my4dm1.server.body.RegisterSocialParams
import com.evneren.my4dm1.server.response.Currency

class SocialRegisterViewModel(
    application: Application,
    val repository: ApiClient,
    val appsFlyerManager: AppsFlyerManager,
    val eventSubscribeManager: EventSubscribeManager,
    val sessionManager: SessionManager,
    val signatureManager: SignatureManager
) : BaseViewModel(application) {

    val socialRegisterResult = LiveDataFactory.behaviorRelay<SocialRegisterModel>()

    val currencyResult = LiveDataFactory.behaviorRelay<Currency>()

    val finishEvent = LiveDataFactory.mutableEvent<Unit>()

    /**
     * All four fields come from the current socialRegisterResult value, so if nothing has been
     * emitted yet, id, email, name and platform are all sent as null.
     */
    fun registerSocial() {
        val param = RegisterSocialParams()

        param.id = socialRegisterResult.value?.id
        param.email = socialRegisterResult.value?.email
        param.name = socialRegisterResult.value?.name
        param.platform = socialRegisterResult.value?.platform

        // The signed text is the id followed directly by the email. Changing which fields are
        // joined, or their order, changes the signature produced.
        val signatureBase = param.id + param.email
        param.signature = signatureManager.sign(signatureBase)
        param.fcmToken = sessionManager.fcmToken

        // Loading is shown before the request starts. On success this method leaves the loading
        // state untouched, and on error it is set to FAIL.
        loadingState.accept(LoadingState.DISPLAY_LOADING)
        request(
            ApiClientFactory.create(AuthApi::class.java, 60L).registerSocial(param),
            onSuccess = {
                if (isSuccess(it, displayFullScreenError = true)) {
                    // The screen finishes only when isSuccess accepts the response. Rejected
                    // bodies are shown as a full-screen error instead.
                    finishEvent.accept(Unit)
                }
            },
            onError = {
                loadingState.accept(LoadingState.FAIL)
                it.errorMessage?.let { message ->
                    errorMessage.accept(message)
                }
                it.errorMessageId?.let { messageId ->
                    errorMessageId.accept(messageId)
                }
            }
        )
    }

}
