package app.authenticate.account

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.repository.ApiClient
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.util.ValidateModel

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

    val selectedCurrency = LiveDataFactory.createBehavior<Currency>()
    val mobileNumber = LiveDataFactory.createBehavior<String>()

    val resetValidation = LiveDataFactory.createBehavior<ValidateModel>()

}
