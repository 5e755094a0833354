/*
 * Runs two steps of the forgot-password page, picked by mode. Mode 0 preselects the master data's
 * first currency, and stops silently when master data, its currency list or its first entry is
 * missing. Any other mode checks the typed mobile number and, only if the check passes, sends the
 * reset request with the dialling code in front of the number.
 */
package app.authenticate.account

import app.api.AuthApi
import app.core.LoadingState
import app.network.ApiClientFactory
import app.util.DateFormatter
import app.viewmodel.ErrorHandler
import com.evneren.my4dm1.server.body.ResetPasswordParams
import io.reactivex.rxjava3.functions.Consumer

class ForgotPasswordHandler(
    val viewModel: ForgotPasswordViewModel,
    val mode: Int,
) : Consumer<Unit> {
  override fun accept(unit: Unit) {
    when (mode) {
        0 -> {
          val masterData = this.viewModel.sessionManager.masterData ?: return
          val currencyList = masterData.currencyList ?: return
          val firstValue = currencyList.firstOrNull() ?: return
          this.viewModel.selectedCurrency.accept(firstValue)
        }
        else -> {
          val mobileNumber = this.viewModel.mobileNumber
          // Only the number held now is checked (take(1)). The non-empty result goes to
          // FormEventHandler mode 2, which writes resetValidation before checkAll below reads it.
          mobileNumber.map(NonEmptyChecker.SECONDARY).take(1).subscribe(
              FormEventHandler(this.viewModel, 2))
          if (DateFormatter.checkAll(listOf(this.viewModel.resetValidation))) {
            val param = ResetPasswordParams(null)
            val currency = this.viewModel.selectedCurrency.value
            val number = mobileNumber.value
            // Dialling code followed by the typed number, so "60" and "123456789" give
            // "60123456789". With no currency selected, the number goes without a prefix.
            param.mobileNumber = "${currency?.mobileCode ?: ""}$number"
            this.viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
            this.viewModel.request(ApiClientFactory.create(AuthApi::class.java, 60L).forgotPassword(param),
                ErrorHandler(this.viewModel, 6),
                { this.viewModel.handleError(it, true) })
          }
        }
      }
    }
}
