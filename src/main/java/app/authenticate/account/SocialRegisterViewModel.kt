package app.authenticate.account

import android.app.Application
import app.repository.ApiClient
import app.network.ApiClientFactory
import app.api.AuthApi
import app.bluetooth.AppsFlyerManager
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.bluetooth.SignatureManager
import app.core.BaseViewModel
import app.util.LiveDataFactory
import android.content.Context
import app.constant.SpinnerType
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData
import com.evneren.my4dm1.manager.ActionEvent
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
                if (isSuccess(it)) {
                    // The screen finishes only when isSuccess accepts the response. Rejected
                    // bodies are shown as a full-screen error instead.
                    // The profile page shows the platform signed in with (preference "LOGIN_TYPE").
                    sessionManager.preferences.save(param.platform, "LOGIN_TYPE")
                    // The returned user is the signed-in session (ActionDispatcher kind 15 then restarts the app).
                    sessionManager.saveUserCover(it.data)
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

    /** The sheet's context, for what the sheet asks of it. */
    val pageContext = LiveDataFactory.behaviorRelay<Context>()
    /** The country picker to open. */
    val spinnerEvent = LiveDataFactory.mutableEvent<SpinnerModel>()
    /** The app's event bus (picker answers). */
    val eventManager get() = eventSubscribeManager
    /** Registered: the sheet closes. */
    val navigateToDashboard get() = finishEvent
    /** The call's loading state. */
    val isLoading get() = loadingState
    /** A message to show in an alert. */
    val message get() = errorMessage

    /** Sheet start: preselects the stored currency, or the first one. */
    fun onPageStart() = RegisterStartHandler(this, 0).accept(Unit)
    /** The social profile the sheet was opened with. */
    fun onModelReceived(model: SocialRegisterModel) = SocialRegisterHandler(this, 0).accept(model)
    /** Confirm tap: registers once an FCM token is at hand. */
    fun onConfirmClick() = RegisterStartHandler(this, 1).accept(Unit)
    /** A picker answer on the event bus. */
    fun onAppEvent(event: ActionEvent) = SocialRegisterHandler(this, 1).accept(event)
    /** Offers the master data's countries on the picker (the work of ActionDispatcher kind 17). */
    fun onSpinnerClick() {
        val spinnerList = arrayListOf<SpinnerModelListData>()
        sessionManager.masterData?.currencyList?.forEach { spinnerList.add(SpinnerModelListData(it?.country, it?.flag)) }
        spinnerEvent.emit(SpinnerModel(R.string.choose_country_code, SpinnerType.COUNTRY_CODE, spinnerList))
    }
}
