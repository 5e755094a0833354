/*
 * Applies the forgot-password form's inputs to its view model, picked by mode. Mode 0 stores the
 * typed mobile number. Mode 1 turns a country-code spinner pick from the event bus into
 * selectedCurrency, and ignores every other action type. Any other mode records a Boolean check
 * into resetValidation.
 */
package app.authenticate.account

import android.os.Build
import android.os.Parcelable
import app.bluetooth.ActionType
import app.helper.ValidateHelper
import app.constant.SpinnerType
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.manager.ActionEvent
import kotlin.reflect.KClass
import io.reactivex.rxjava3.functions.Consumer

class FormEventHandler(
    val viewModel: ForgotPasswordViewModel,
    val mode: Int,
) : Consumer<Any> {
  override fun accept(value: Any) {
    when (mode) {
        0 -> {
          this.viewModel.mobileNumber.accept((value as CharSequence).toString())
        }
        1 -> {
          val event = value as ActionEvent
          when (event.action) {
              ActionType.SPINNER_SELECTION -> {
                val intent = event.intent
                // The spinner selection arrives in the "OBJECT" extra
                val model: SpinnerOutputModel? = if (intent != null) {
                  val type: KClass<*> = SpinnerOutputModel::class
                  // type is always SpinnerOutputModel here, so the String, Int, Double and Boolean
                  // branches never match. The extra is read only through the Parcelable branch;
                  // otherwise it stays null.
                  val extra: Any? = if (type == String::class) {
                    intent.getStringExtra("OBJECT")
                  } else if (type == Int::class) {
                    intent.getIntExtra("OBJECT", 0)
                  } else if (type == Double::class) {
                    intent.getDoubleExtra("OBJECT", 0.0)
                  } else if (type == Boolean::class) {
                    intent.getBooleanExtra("OBJECT", false)
                  } else if (Parcelable::class.java.isAssignableFrom(SpinnerOutputModel::class.java)) {
                    // From API 33 the typed getParcelableExtra is used. Older levels read a plain
                    // Parcelable and cast it, which gives null when the extra is of another class.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                      intent.getParcelableExtra("OBJECT", SpinnerOutputModel::class.java)
                    } else {
                      intent.getParcelableExtra<Parcelable>("OBJECT") as? SpinnerOutputModel
                    }
                  } else {
                    null
                  }
                  extra as? SpinnerOutputModel
                } else null
                val spinnerType = model?.type
                // This is a reference comparison. A model that is null or of another spinner type
                // changes nothing, and an index with no currency stops below.
                if (spinnerType === SpinnerType.COUNTRY_CODE) {
                  val masterData = this.viewModel.sessionManager.masterData ?: return
                  val currencyList = masterData.currencyList ?: return
                  val currency = currencyList.getOrNull(model!!.index) ?: return
                  this.viewModel.selectedCurrency.accept(currency)
                }
              }
              else -> {}
          }
        }
        else -> {
          ValidateHelper.validate(2131821014, value as Boolean, subject = this.viewModel.resetValidation)
        }
      }
    }
}
