/*
 * Drives the change-password form through three modes: 0 stores the current password text, 2
 * validates the confirm field, and 1 submits. Submitting first re-runs all three field
 * validations, using ConfirmPasswordObserver, NewPasswordObserver and this class in mode 2. It
 * then sends the change request only if every validation relay reports valid. Mode 0 and mode 1
 * must therefore see text already stored in the relays for the checks to reflect it.
 */
package app.viewmodel

import com.jakewharton.rxrelay3.BehaviorRelay
import app.api.AuthApi
import app.util.AmountFormatter
import app.network.ApiClientFactory
import app.util.isAllValid
import app.core.LoadingState
import app.validation.ValidationHelper
import com.evneren.my4dm1.server.body.ChangePasswordParams
import com.evneren.my4dm1.util.ValidateModel
import io.reactivex.rxjava3.functions.Consumer

// mode 0: current password input, mode 1: submit, mode 2: confirm password validation
class PasswordFormObserver : Consumer<Any> {
    val mode: Int
    val form: ChangePasswordViewModel

    constructor(form: ChangePasswordViewModel, mode: Int) {
        this.mode = mode
        this.form = form
    }

    override fun accept(value: Any) {
        when (mode) {
            0 -> form.currentPassword.accept((value as CharSequence).toString())
            1 -> {
                // A BehaviorRelay replays its latest value on subscribe, so each take(1)
                // subscription runs at once and updates its validation relay before isAllValid
                // reads them. A relay that has no value yet leaves its validation unchanged at
                // that point.
                val requiredPredicate = form.currentPassword.map(NonEmptyStringCheck.VARIANT_ZERO)
                requiredPredicate.take(1).subscribe(ConfirmPasswordObserver(form, 1))

                val newPasswordRequiredPredicate = form.newPassword.map(NonEmptyStringPredicate.VARIANT_ONE)
                newPasswordRequiredPredicate.take(1).subscribe(NewPasswordObserver(form, 1))

                val confirmPasswordRequiredPredicate = form.confirmPassword.map(NonEmptyStringCheck.VARIANT_ONE)
                confirmPasswordRequiredPredicate.take(1).subscribe(PasswordFormObserver(form, 2))

                val validationSubjects = listOf<BehaviorRelay<ValidateModel>>(
                    form.currentPasswordValidation,
                    form.newPasswordValidation,
                    form.confirmPasswordValidation
                )
                // The request is built only when all three validations pass; otherwise the updated
                // validation relays are left to show the errors.
                if (validationSubjects.isAllValid()) {
                    val params = ChangePasswordParams(null, null, null, null)
                    params.oldPassword = form.currentPassword.value
                    params.password = form.newPassword.value
                    params.cfmPassword = form.confirmPassword.value
                    // The signature covers the current and new passwords concatenated in that
                    // order; the confirm value is not part of it.
                    params.signature = form.encryptor.sign("${form.currentPassword.value}${form.newPassword.value}")

                    // Loading is shown before the request is issued, with
                    // ChangePasswordResultHandler mode 0 and ResponseHandler mode 1 passed as the
                    // request's two callbacks.
                    form.loadingState.accept(LoadingState.DISPLAY_LOADING)
                    form.request(
                        ApiClientFactory.create(AuthApi::class.java, 60L).changePassword(params),
                        ChangePasswordResultHandler(form, 0),
                        ResponseHandler(form, 1)
                    )
                }
            }
            else -> {
                val confirmPassword = form.confirmPassword
                val confirmPasswordValidationStates = form.confirmPasswordValidation
                val isFilled = value as Boolean

                // Traced cases: not filled gives invalid with 2131820733; filled but rejected by
                // isValidPassword gives invalid with 2131821001; filled, accepted and equal to
                // newPassword gives valid with 2131820733; filled, accepted but different gives
                // invalid with 2131821002.
                val confirmPasswordTextValue: String? = if (isFilled) confirmPassword.value else null
                val message: Int
                if (isFilled && confirmPasswordTextValue != null && !AmountFormatter.isValidPassword(confirmPasswordTextValue)) {
                    message = 2131821001
                } else {
                    // The early return keeps the final setValidation from overwriting this result.
                    if (!isFilled || confirmPassword.value == form.newPassword.value) {
                        ValidationHelper.setValidation(2131820733, isFilled, null, 2, confirmPasswordValidationStates)
                        return
                    }
                    message = 2131821002
                }

                ValidationHelper.setValidation(message, false, null, 2, confirmPasswordValidationStates)
            }
        }
    }
}
