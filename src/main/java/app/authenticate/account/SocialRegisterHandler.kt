/*
 * Serves the social sign-up screen as an Rx consumer and as a Firebase task listener. Mode 0
 * forwards a SocialRegisterModel to socialRegisterResult. Any other mode reads a country-code
 * spinner pick from an event and makes the currency at its index both the screen's currency and
 * the session's currency code. onComplete, in any mode, stores the fetched FCM token and then
 * starts registerSocial.
 */
package app.authenticate.account

import android.os.Build
import android.os.Parcelable
import app.bluetooth.ActionType
import app.constant.SpinnerType
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.reflect.KClass
import io.reactivex.rxjava3.functions.Consumer

class SocialRegisterHandler(
    val viewModel: SocialRegisterViewModel,
    val mode: Int,
) : Consumer<Any>, OnCompleteListener<String> {
  override fun accept(value: Any) {
    when (mode) {
        0 -> {
          this.viewModel.socialRegisterResult.accept(value as SocialRegisterModel)
        }
        else -> {
          val sessionManager = this.viewModel.sessionManager
          val event = value as ActionEvent
          when (event.action) {
              ActionType.SPINNER_SELECTION -> {
                val intent = event.intent
                // The spinner selection arrives in the "OBJECT" extra
                val model: SpinnerOutputModel? = if (intent != null) {
                  val type: KClass<*> = SpinnerOutputModel::class
                  // The extra is read as in FormEventHandler. The fixed SpinnerOutputModel type
                  // leaves only the Parcelable branch reachable, with the typed reader used from
                  // API 33.
                  val extra: Any? = if (type == String::class) {
                    intent.getStringExtra("OBJECT")
                  } else if (type == Int::class) {
                    intent.getIntExtra("OBJECT", 0)
                  } else if (type == Double::class) {
                    intent.getDoubleExtra("OBJECT", 0.0)
                  } else if (type == Boolean::class) {
                    intent.getBooleanExtra("OBJECT", false)
                  } else if (Parcelable::class.java.isAssignableFrom(SpinnerOutputModel::class.java)) {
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
                if (spinnerType === SpinnerType.COUNTRY_CODE) {
                  val masterData = sessionManager.masterData ?: return
                  val currencyList = masterData.currencyList ?: return
                  // An index outside the list, or a null entry at that index, stops here with
                  // nothing changed.
                  val currency = currencyList.getOrNull(model!!.index) ?: return
                  this.viewModel.currencyResult.accept(currency)
                  // A currency without a code stores "", which sends RegisterStartHandler mode 0
                  // back to the master data's first currency.
                  sessionManager.currencyCode = currency.currency ?: ""
                }
              }
              else -> {}
            }
        }
      }
    }

  override fun onComplete(task: Task<String>) {
    // A failed fetch leaves the session's token as it was. registerSocial still runs, so sign-up
    // goes ahead without a new token.
    if (task.isSuccessful) {
      this.viewModel.sessionManager.fcmToken = task.result
    }
    this.viewModel.registerSocial()
  }
}
