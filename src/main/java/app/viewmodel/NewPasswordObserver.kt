/*
 * An Rx Consumer for the change-password form whose value is cast by mode: mode 0 needs a
 * CharSequence and other modes a Boolean. The Boolean branch also reads newPassword's current
 * value, so that relay should hold the typed text before validation runs.
 */
package app.viewmodel

import app.util.AmountFormatter
import app.validation.ValidationHelper
import io.reactivex.rxjava3.functions.Consumer

// mode 0: confirm password input, otherwise new password validation
class NewPasswordObserver : Consumer<Any> {
    val mode: Int
    val form: ChangePasswordViewModel
    constructor(form: ChangePasswordViewModel, mode: Int) {
        this.mode = mode
        this.form = form
    }
    override fun accept(value: Any) {
        when (mode) {
            0 -> form.confirmPassword.accept((value as CharSequence).toString())
            else -> {
                val isFilled = value as Boolean
                // Traced cases: not filled gives invalid with 2131821003; filled with a password
                // isValidPassword rejects gives invalid with 2131821001; filled with an accepted
                // or null password gives valid with 2131821003.
                val newPassword = if (isFilled) form.newPassword.value else null
                val invalidNewPassword = isFilled && newPassword != null && !AmountFormatter.isValidPassword(newPassword)
                val isValid = if (invalidNewPassword) false else isFilled
                val message = if (invalidNewPassword) 2131821001 else 2131821003
                ValidationHelper.setValidation(message, isValid, null, 2, form.newPasswordValidation)
            }
        }
    }
}
