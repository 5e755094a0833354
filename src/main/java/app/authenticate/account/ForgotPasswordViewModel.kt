package app.authenticate.account

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.repository.ApiClient
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.util.ValidateModel
import app.constant.SpinnerType
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData
import com.evneren.my4dm1.manager.ActionEvent

/**
 * State for the reset-password screen: the chosen currency, the mobile number, and the validation
 * result that gates the reset request in ForgotPasswordHandler.
 */
class ForgotPasswordViewModel(
    application: Application,
    val repository: ApiClient,
    val sessionManager: SessionManager,
    val eventSubscribeManager: EventSubscribeManager,
) : BaseViewModel(application) {

    val selectedCurrency = LiveDataFactory.behaviorRelay<Currency>()
    val mobileNumber = LiveDataFactory.behaviorRelay("")

    val resetValidation = LiveDataFactory.behaviorRelay<ValidateModel>()

    /** The server's answer to a reset that went through. */
    val successEvent = LiveDataFactory.mutableEvent<String>()
    /** The country-prefix picker to open. */
    val spinnerEvent = LiveDataFactory.mutableEvent<SpinnerModel>()

    /** Page load: preselects the first currency. */
    fun loadData() = ForgotPasswordHandler(this, 0).accept(Unit)
    /** Reset tap: checks the number, then asks the server. */
    fun resetPassword() = ForgotPasswordHandler(this, 1).accept(Unit)
    /** Keeps the typed mobile number. */
    fun updateMobile(text: CharSequence) = FormEventHandler(this, 0).accept(text)
    /** A country picked on the prefix picker (an event-bus answer). */
    fun updateCountry(event: ActionEvent) = FormEventHandler(this, 1).accept(event)
    /** Offers the master data's mobile codes on the prefix picker (the work of ActionDispatcher kind 16). */
    fun showMobilePrefixPicker() {
        val spinnerList = arrayListOf<SpinnerModelListData>()
        sessionManager.masterData?.currencyList?.forEach { spinnerList.add(SpinnerModelListData(it?.mobileCode, it?.flag)) }
        spinnerEvent.emit(SpinnerModel(R.string.choose_country_code, SpinnerType.COUNTRY_CODE, spinnerList))
    }
}
