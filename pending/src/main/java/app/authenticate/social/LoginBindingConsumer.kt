/*
 * Turns events from one RxJava stream into updates of a SpinnerFormScrollBinding, and the actionId
 * fixed at construction chooses the handler. Id 0 and any id other than 0 to 2 run a ValidateModel
 * through DateFormatter.toErrorMessage and show the result on thirdSpinner or sixthSpinner. Id 1
 * relabels fourthSpinner's extra button from a String. Id 2 shows or hides whatsappCardView and
 * then has the fragment recompute card visibility.
 */
package app.authenticate.social

import app.ui.databinding.SpinnerFormScrollBinding
import app.util.DateFormatter
import app.util.ViewUtils
import com.evneren.my4dm1.R
import com.evneren.my4dm1.util.ValidateModel

class LoginBindingConsumer(
    private val binding: SpinnerFormScrollBinding,
    private val fragment: SocialRegisterFragment,
    private val actionId: Int,
) : io.reactivex.rxjava3.functions.Consumer<Any> {

    private fun handleEmailSubject(email: ValidateModel) {
        val errorMsg = DateFormatter.toErrorMessage(fragment.safeContext(), email)
        binding.thirdSpinner.setValidateError(errorMsg)
    }

    private fun handleServiceSubject(s: String) {
        val formatter = fragment.screenState()
        val text = s.isEmpty()
        val content = fragment.getString(R.string.login_register)
        val spannable = formatter.formatLabel(content, s, text)
        binding.fourthSpinner.setExtraButtonLabel(spannable)
        val isError = s.isEmpty()
        // The button is enabled only for an empty s: "" gives true, and any non-empty text gives
        // false.
        binding.fourthSpinner.setExtraButtonEnable(isError);
    }

    private fun handleDismissSubject(isShow: Boolean) {
        ViewUtils.setVisible(binding.footerRow.whatsappCardView, isShow, false)
        fragment.updateCardsVisibility()
    }

    private fun handleConfirmPasswordSubject(confirmPassword: ValidateModel) {
        val errorMsg = DateFormatter.toErrorMessage(fragment.safeContext(), confirmPassword)
        binding.sixthSpinner.setValidateError(errorMsg)
    }

    override fun accept(event: Any) {
        when (actionId){
            // Each cast assumes this instance was subscribed to a stream of the matching type, and
            // any other type throws ClassCastException.
            0 -> handleEmailSubject(event as ValidateModel)
            1 -> handleServiceSubject(event as String)
            2 -> handleDismissSubject(event as Boolean)
            else -> {
                handleConfirmPasswordSubject(event as ValidateModel)
            }
        }

    }
}
