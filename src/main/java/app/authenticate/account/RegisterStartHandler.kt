/*
 * Starts the social sign-up in two modes. Mode 0 pushes the starting currency into currencyResult.
 * Any other mode makes sure an FCM token exists before registerSocial runs. With no token, a
 * Firebase token fetch runs, and SocialRegisterHandler's onComplete calls registerSocial once the
 * fetch ends.
 */
package app.authenticate.account

import app.core.LoadingState
import com.evneren.my4dm1.server.response.Currency
import com.google.firebase.messaging.FirebaseMessaging
import java.util.ArrayList
import io.reactivex.rxjava3.functions.Consumer

class RegisterStartHandler(
    val viewModel: SocialRegisterViewModel,
    val mode: Int,
) : Consumer<Unit> {
  override fun accept(unit: Unit) {
    when (mode) {
        0 -> {
          val currencyRelay = this.viewModel.currencyResult
          val sessionManager = this.viewModel.sessionManager
          val currencyCode = sessionManager.currencyCode
          val currency: Currency?
          if (currencyCode.isEmpty()) {
            val masterData = sessionManager.masterData ?: return
            val currencyList = masterData.currencyList ?: return
            val first = currencyList.firstOrNull() ?: return
            currency = first
          } else {
            val masterData = sessionManager.masterData
            var currencyList = if (masterData != null) masterData.currencyList else null
            currencyList = currencyList ?: ArrayList()
            for (entry in currencyList) {
              if (sessionManager.currencyCode.equals(entry?.currency)) {
                currencyRelay.accept(entry!!)
              }
            }
            return
          }
          currencyRelay.accept(currency!!)

          return
        }
        else -> {
          val fcmToken = this.viewModel.sessionManager.fcmToken
          if (fcmToken != null && !fcmToken.isEmpty()) {
            this.viewModel.registerSocial()
          } else {
            this.viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
            FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(SocialRegisterHandler(this.viewModel, 2))
          }
        }
      }
    }
}
