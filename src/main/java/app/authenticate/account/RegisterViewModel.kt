/*
 * Holds the sign-up form's state as relays and sends its two server calls. Inputs land in the
 * value relays and the join flow fills the validation relays. register() reads the values, signs
 * password plus mobile number, logs a tracking event and posts RegisterParams. verifyRegisterOtp()
 * posts the number and dialling code to ask for an OTP. Both calls show loading first and pass
 * their answer to RegisterResultHandler and RegisterErrorHandler, mode 1 for the register call and
 * mode 0 for the OTP call.
 */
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
import app.util.DateFormatter
import app.util.LiveDataFactory
import app.validation.validate
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.model.AppsFlyerData
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.evneren.my4dm1.server.body.RegisterParams
import com.evneren.my4dm1.server.body.RegisterVerifyOtpParams
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.util.ValidateModel
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import java.util.UUID

class RegisterViewModel(
    application: Application,
    val authenticateRepository: ApiClient,
    val appsFlyerManager: AppsFlyerManager,
    val eventSubscribeManager: EventSubscribeManager,
    val sessionManager: SessionManager,
    val signatureManager: SignatureManager,
) : BaseViewModel(application) {

    /**
     * Form values as typed or picked. register() copies whatever each one holds, null included.
     */
    val mobileNumber = LiveDataFactory.behaviorRelay<String>()
    val selectedCurrency = LiveDataFactory.behaviorRelay<Currency>()
    val birthDay = LiveDataFactory.behaviorRelay<String>()
    val birthMonth = LiveDataFactory.behaviorRelay<String>()
    val fullName = LiveDataFactory.behaviorRelay<String>()
    val password = LiveDataFactory.behaviorRelay<String>()
    val email = LiveDataFactory.behaviorRelay<String>()
    val referralCode = LiveDataFactory.behaviorRelay<String>()
    /**
     * The OTP resend timer, kept here so onCleared can cancel it.
     */
    val countdownTimer = LiveDataFactory.behaviorRelay<CountDownTimer>()
    val otpCode = LiveDataFactory.behaviorRelay<String>()
    val loadingVisible = LiveDataFactory.behaviorRelay(false)
    val buttonEnabled = LiveDataFactory.behaviorRelay(true)

    /**
     * Per-field validation results. onJoinClick and isFormValid fill and read different subsets of
     * them.
     */
    val nameValidation = LiveDataFactory.behaviorRelay<ValidateModel>()
    val phoneValidation = LiveDataFactory.behaviorRelay<ValidateModel>()
    val emailValidation = LiveDataFactory.behaviorRelay<ValidateModel>()
    val passwordValidation = LiveDataFactory.behaviorRelay<ValidateModel>()
    val birthValidation = LiveDataFactory.behaviorRelay<ValidateModel>()
    val otpValidation = LiveDataFactory.behaviorRelay<ValidateModel>()

    val socialRegisterResult = LiveDataFactory.mutableEvent<SocialRegisterModel>()
    val socialToken = LiveDataFactory.mutableEvent<String>()
    val socialEmail = LiveDataFactory.mutableEvent<String>()
    /** Google sign-in to run with this signed nonce. */
    val googleSignIn = LiveDataFactory.mutableEvent<String>()

    val submitEvent = LiveDataFactory.mutableEvent<Unit>()
    val backEvent = LiveDataFactory.mutableEvent<Unit>()
    /** The OTP's resend countdown ("42s"), "" once another OTP may be asked for. */
    val otpCountdown = LiveDataFactory.behaviorRelay("")

    /**
     * The OTP entered earlier goes out with the form, together with the FCM token held by the
     * session.
     */
    fun register() {
        val param = RegisterParams()
        param.fullName = fullName.value
        param.mobileNumber = mobileNumber.value
        param.password = password.value
        param.otp = otpCode.value
        param.refCode = referralCode.value
        // This is the password followed by the mobile number, so "abc" and "0123" sign "abc0123".
        // A null value adds the text "null".
        val signatureBase = "" + password.value + mobileNumber.value
        param.signature = signatureManager.sign(signatureBase)
        param.countryCode = selectedCurrency.value?.mobileCode
        param.deviceToken = sessionManager.fcmToken
        param.email = email.value
        // The birthday is month, dash, day, so "07" and "15" give "07-15".
        param.birthday = (birthMonth.value + '-') + (birthDay.value)

        // The tracking fields use string templates, so a null form value is sent as the text
        // "null".
        val data = HashMap<String, String>().apply {
            this["my4dm1_currency"] = appsFlyerManager.sessionManager.currencyCode.toString()
            this["my4dm1_full_name"] = "${param.fullName}"
            this["my4dm1_phone_number"] = "${param.mobileNumber}"
            this["my4dm1_email"] = "${param.email}"
            this["my4dm1_birthday"] = "${param.birthday}"
            this["my4dm1_country_code"] = "${param.countryCode}"
        }
        appsFlyerManager.trackEvent(AppsFlyerData(afEventType = "register", data = data))

        loadingState.accept(LoadingState.DISPLAY_LOADING)
        request(
            ApiClientFactory.create(AuthApi::class.java, 60L).register(param),
            RegisterResultHandler(this, 1),
            RegisterErrorHandler(this, 1),
        )
    }

    fun verifyRegisterOtp() {
        // Calls registerSendOtp with just the mobile number and the picked currency's dialling
        // code. With no currency picked, the code is sent as null.
        val param = RegisterVerifyOtpParams(null, null)
        param.mobileNumber = mobileNumber.value
        param.countryCode = selectedCurrency.value?.mobileCode

        loadingState.accept(LoadingState.DISPLAY_LOADING)
        request(
            ApiClientFactory.create(AuthApi::class.java, 60L).registerSendOtp(param),
            RegisterResultHandler(this, 0),
            RegisterErrorHandler(this, 0),
        )
    }

    fun isFormValid(): Boolean {
        // Only the full name's check is refreshed here, through RegisterFormHandler mode 6 on the
        // first value. The phone, email, password and birth relays are read as earlier steps left
        // them.
        val fullNameObservable: Observable<Boolean> = fullName.map { it.isNotEmpty() }
        fullNameObservable.take(1).subscribe(RegisterFormHandler(this, 6))

        return DateFormatter.checkAll(listOf(nameValidation, phoneValidation, emailValidation, passwordValidation, birthValidation))
    }

    /** The picked currency's code and country, shown in the form. */
    val currencyText = LiveDataFactory.behaviorRelay<String>()
    val countryText = LiveDataFactory.behaviorRelay<String>()
    /** The country as typed. */
    val country = LiveDataFactory.behaviorRelay("")
    /** The currency, country and referral code fields' non-empty checks. */
    val currencyError = LiveDataFactory.behaviorRelay<ValidateModel>()
    val countryError = LiveDataFactory.behaviorRelay<ValidateModel>()
    val referralError = LiveDataFactory.behaviorRelay<ValidateModel>()

    /** The form opens on the session's currency (else the first one of the master data). */
    fun onPageStart() {
        // Without a currency list the form keeps no pick. The session's currency code wins, else
        // the first entry is used, and the chosen code runs through onCurrencyChanged, which looks
        // it up again.
        val list = sessionManager.masterData?.currencyList ?: return
        (list.firstOrNull { it?.currency == sessionManager.currencyCode } ?: list.firstOrNull())?.currency?.let { onCurrencyChanged(it) }
    }

    /** A currency code typed or shown: the master data's currency of that code becomes the pick. */
    fun onCurrencyChanged(code: CharSequence) {
        val picked = sessionManager.masterData?.currencyList?.firstOrNull { it?.currency == code.toString() }
        // An unknown code, or the one already picked, leaves selectedCurrency, currencyText and
        // countryText untouched, so showing the current code again emits nothing.
        if (picked == null || picked == selectedCurrency.value) return
        selectedCurrency.accept(picked)
        currencyText.accept(picked.currency ?: "")
        countryText.accept(picked.country ?: "")
    }

    /**
     * The country is stored as a plain String so the join check can test it for emptiness.
     */
    fun onCountryChanged(text: CharSequence) = country.accept(text.toString())

    /** Google card: a new signed nonce for the sign-in, as on the login form. */
    fun onGoogleClick() = googleSignIn.accept(signatureManager.sign(UUID.randomUUID().toString()))

    /** Join: every field's non-empty check, then the register call. */
    fun onJoinClick() {
        // Every check runs before the combined test, so all empty fields get their error at once.
        // The name, birth and referral fields take no part in this gate.
        phoneValidation.validate(R.string.error_mobile_required, !mobileNumber.value.isNullOrEmpty())
        currencyError.validate(R.string.error_currency_required, selectedCurrency.value != null)
        countryError.validate(R.string.error_country_required, !country.value.isNullOrEmpty())
        emailValidation.validate(R.string.error_email_required, !email.value.isNullOrEmpty())
        passwordValidation.validate(R.string.error_password_required, !password.value.isNullOrEmpty())
        otpValidation.validate(R.string.error_otp_required, !otpCode.value.isNullOrEmpty())
        if (DateFormatter.checkAll(listOf(phoneValidation, currencyError, countryError, emailValidation, passwordValidation, otpValidation))) register()
    }

    override fun onCleared() {
        super.onCleared()
        // A timer that is still counting would keep ticking after the view model is gone.
        countdownTimer.value?.cancel()
    }
}
