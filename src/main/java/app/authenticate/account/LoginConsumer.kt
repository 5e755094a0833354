/*
 * Reacts to login-screen input for LoginViewModel, with the constructor's mode choosing which
 * branch each accepted value takes. Mode 0 chooses the initial currency and the WhatsApp button's
 * visibility from session data. Mode 1 reports password validity. Modes 3 and 2 work as a pair:
 * mode 3 builds the country-code picker from the currency list, and mode 2 reads the picked index
 * back from that same list. Any other mode opens WhatsApp support. Each branch casts t to the type
 * it expects, so a value of any other type throws ClassCastException.
 */
package app.authenticate.account

import android.os.Build
import android.os.Parcelable
import app.bluetooth.ActionType
import app.compat.ParcelableCompat
import app.constant.SpinnerType
import io.reactivex.rxjava3.functions.Consumer
import app.validation.validate
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.manager.ActionEvent

class LoginConsumer(val viewModel: LoginViewModel, val mode: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (mode) {
            0 -> {
                // With no stored code, the first currency in the master list is used, so an empty
                // or missing list emits nothing.
                if (viewModel.sessionManager.currencyCode.isEmpty()) {
                    viewModel.sessionManager.masterData?.currencyList?.firstOrNull()
                        ?.let { currency ->
                            viewModel.currencyState.accept(currency)
                        }
                } else {
                    val currencyCode = viewModel.sessionManager.currencyCode
                    viewModel.sessionManager.masterData?.currencyList?.let {
                        // Every entry whose currency equals the stored code is emitted, so
                        // duplicates emit more than once and a code with no match emits nothing.
                        it.forEach { entry ->
                            entry?.let { currency ->
                                if (currencyCode == currency.currency)
                                    viewModel.currencyState.accept(currency)
                            }
                        }
                    }
                }
                // This is true only when contact data holds a "whatsapp_bot" entry with a
                // non-empty value; missing CMS data also gives false.
                viewModel.whatsappVisibleState.accept(
                    !viewModel.sessionManager.getCmsData()?.contactUs?.firstOrNull { c -> c?.key == "whatsapp_bot" }?.value.isNullOrEmpty()
                )
            }
            1 -> {
                val valid = t as Boolean
                // The boolean comes from passwordState mapped by NonEmptyStringChecker, so an
                // empty password counts as invalid.
                viewModel.passwordValidationState.validate(
                    R.string.error_invalid_password, valid
                )
            }
            2 -> {
                val event = t as ActionEvent

                when (event.action) {
                    ActionType.SPINNER_SELECTION -> {
                        val picked = event.intent?.let { intent ->
                            // From API 33 the extra is read through the typed helper
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                ParcelableCompat.getSpinnerOutputModel(intent)
                            } else {
                                intent.getParcelableExtra<Parcelable>("OBJECT")
                            }
                        } as? SpinnerOutputModel
                        // Selections from other picker types are ignored, as are intents whose
                        // extra is missing or not a SpinnerOutputModel.
                        if (picked != null && picked.type == SpinnerType.COUNTRY_CODE) {
                            // picked.index refers to the list built in mode 3. getOrNull drops an
                            // index out of range instead of throwing.
                            viewModel.sessionManager.masterData?.currencyList?.getOrNull(
                                picked.index
                            )?.let {
                                viewModel.currencyState.accept(it)
                                // A null currency stores "", so the next mode 0 pass falls back to
                                // the first currency.
                                viewModel.sessionManager.currencyCode = it.currency ?: ""
                            }
                        }
                    }

                    else -> {}
                }

            }
            3 -> {
                val list = ArrayList<SpinnerModelListData>()
                viewModel.sessionManager.masterData?.currencyList?.forEach {
                    // Null entries still add an item with null fields, which keeps picker
                    // positions aligned with currencyList indices for mode 2.
                    list.add(SpinnerModelListData(it?.mobileCode, it?.flag))
                }
                viewModel.spinnerPickerEvent.accept(
                    SpinnerModel(
                        R.string.please_select_country_code,
                        SpinnerType.COUNTRY_CODE,
                        list
                    )
                )
            }
            else -> {
                // The value is emitted when the "whatsapp_bot" entry has a non-null value, even if
                // that value is empty.
                viewModel.sessionManager.getCmsData()?.contactUs?.firstOrNull { c -> c?.key == "whatsapp_bot" }?.value?.let {
                    viewModel.supportWhatsappEvent.accept(
                        it
                    )
                }
            }
        }
    }
}
