/*
 * An Rx Consumer for the change-password form whose value is cast by mode. A CharSequence must
 * arrive in mode 0 and a Boolean in every other mode, or accept throws ClassCastException.
 */
package app.viewmodel

import app.validation.ValidationHelper
import io.reactivex.rxjava3.functions.Consumer

// mode 0: new password input, otherwise current password validation
class ConfirmPasswordObserver : Consumer<Any> {
    val mode: Int
    val form: ChangePasswordViewModel
    constructor(form: ChangePasswordViewModel, mode: Int) {
        this.mode = mode
        this.form = form
    }
    override fun accept(value: Any) {
        when (mode) {
            0 -> form.newPassword.accept((value as CharSequence).toString())
            else -> {
                val isValid = value as Boolean
                // The Boolean becomes the valid flag, and the same message id is passed whether it
                // is true or false.
                ValidationHelper.setValidation(2131821003, isValid, null, 2, form.currentPasswordValidation)
            }
        }
    }
}
