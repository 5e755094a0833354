package app.authenticate.account

import android.app.Application
import android.os.CountDownTimer
import app.api.AuthApi
import app.bluetooth.AppsFlyerManager
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.bluetooth.SignatureManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.network.ApiClientFactory
import app.repository.ApiClient
import app.util.AmountFormatter
import app.util.DateFormatter
import app.util.LiveDataFactory
import com.evneren.my4dm1.base.BaseWebViewModel
import com.evneren.my4dm1.common.model.AppsFlyerData
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.evneren.my4dm1.server.body.RegisterParams
import com.evneren.my4dm1.server.body.RegisterVerifyOtpParams
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.util.ValidateModel
import F6.j_2
import java.util.HashMap

/**
 * Holds the registration form and issues both the OTP request and the register call. The shared
 * error and result handler classes take a mode number to pick the branch: 0 for the OTP request, 1
 * for register.
 */
class RegisterViewModel(
    application: Application,
    val authenticateRepository: ApiClient,
    val appsFlyerManager: AppsFlyerManager,
    val eventSubscribeManager: EventSubscribeManager,
    val sessionManager: SessionManager,
    val signatureManager: SignatureManager,
) : BaseViewModel(application) {

    val mobileNumber = LiveDataFactory.createBehavior<String>()
    val selectedCurrency = LiveDataFactory.createBehavior<Currency>()
    val birthDay = LiveDataFactory.createBehavior<String>()
    val birthMonth = LiveDataFactory.createBehavior<String>()
    val fullName = LiveDataFactory.createBehavior<String>()
    val password = LiveDataFactory.createBehavior<String>()
    val email = LiveDataFactory.createBehavior<String>()
    val referralCode = LiveDataFactory.createBehavior<String>()
    val countdownTimer = LiveDataFactory.createBehavior<CountDownTimer>()
    val otpCode = LiveDataFactory.createBehavior<String>()
    val loadingVisible = LiveDataFactory.createBehaviorDefault(false)
    val buttonEnabled = LiveDataFactory.createBehaviorDefault(true)

    val nameValidation = LiveDataFactory.createBehavior<ValidateModel>()
    val phoneValidation = LiveDataFactory.createBehavior<ValidateModel>()
    val emailValidation = LiveDataFactory.createBehavior<ValidateModel>()
    val passwordValidation = LiveDataFactory.createBehavior<ValidateModel>()
    val birthValidation = LiveDataFactory.createBehavior<ValidateModel>()
    val otpValidation = LiveDataFactory.createBehavior<ValidateModel>()

    val socialRegisterResult = LiveDataFactory.createPublish<SocialRegisterModel>()
    val socialToken = LiveDataFactory.createPublish<String>()
    val socialEmail = LiveDataFactory.createPublish<String>()

    val submitEvent = LiveDataFactory.createPublish<Unit>()
    val webPageEvent = LiveDataFactory.createPublish<BaseWebViewModel>()
    val backEvent = LiveDataFactory.createPublish<Unit>()

    fun register() {
        val param = RegisterParams()
        param.fullName = fullName.j()
        param.mobileNumber = mobileNumber.j()
        param.password = password.j()
        // The signed text is the password followed directly by the mobile number. For example,
        // "abc123" and "0123456789" give "abc1230123456789". Swapping the order changes the
        // signature.
        val internalStringOf = "" + password.j() + mobileNumber.j()
        param.signature = signatureManager.sign(internalStringOf)
        param.countryCode = selectedCurrency.j()?.mobileCode
        param.deviceToken = sessionManager.fcmToken
        param.email = email.j()
        // The birthday is sent as month, a dash, then day, so "07" and "15" become "07-15". No
        // year is included.
        param.birthday = (birthMonth.j() + '-') + (birthDay.j())

        // Tracking payload for the register event. Each value goes through a string template, so
        // an unset field is sent as the text "null".
        val data = HashMap<String, String>().apply {
            this["my4dm1_currency"] = appsFlyerManager.sessionManager.currencyCode.toString()
            this["my4dm1_full_name"] = "${param.fullName}"
            this["my4dm1_phone_number"] = "${param.mobileNumber}"
            this["my4dm1_email"] = "${param.email}"
            this["my4dm1_birthday"] = "${param.birthday}"
            this["my4dm1_country_code"] = "${param.countryCode}"
        }
        appsFlyerManager.logEvent(AppsFlyerData(afEventType = "register", data = data))

        // Loading is signalled before the request is issued.
        loadingState.f(LoadingState.DISPLAY_LOADING)
        performApiCall(
            ApiClientFactory.create(AuthApi::class.java, 60L).register(param),
            RegisterErrorHandler(this, 1),
            RegisterResultHandler(this, 1),
        )
    }

    fun verifyRegisterOtp() {
        // The OTP request takes its country code from the session currency code and the first
        // master-data currency, not from the currency picked in the form. With no master data, an
        // empty string is passed.
        val param = RegisterVerifyOtpParams(null, null)
        param.mobileNumber = mobileNumber.j()
        param.countryCode = AmountFormatter.formatMobile(
            sessionManager.currencyCode,
            sessionManager.masterData?.currencyList?.firstOrNull()?.currency ?: "",
        )

        loadingState.f(LoadingState.DISPLAY_LOADING)
        performApiCall(
            ApiClientFactory.create(AuthApi::class.java, 60L).registerSendOtp(param),
            RegisterErrorHandler(this, 0),
            RegisterResultHandler(this, 0),
        )
    }

    fun isFormValid(): Boolean {
        val fullNameObservable: j_2<Boolean> = mobileNumber.c { it.isNotEmpty() }
        observe(fullNameObservable, RegisterFormHandler(this, 6))

        return DateFormatter.checkAll(listOf(nameValidation))
    }

    /**
     * Stops any running countdown so its callbacks do not keep firing after the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        countdownTimer.j()?.cancel()
    }
}
