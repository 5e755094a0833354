package app.viewmodel

import android.app.Application
import app.bluetooth.SignatureManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.util.LiveDataFactory
import com.evneren.my4dm1.util.ValidateModel
import io.reactivex.rxjava3.core.Observable

/**
 * The change-password form: the current, new and confirm passwords, their checks, and the signed
 * change-password call (PasswordFormObserver mode 1).
 */
class ChangePasswordViewModel(application: Application, val encryptor: SignatureManager) : BaseViewModel(application) {

    val currentPassword = LiveDataFactory.behaviorRelay("")
    val newPassword = LiveDataFactory.behaviorRelay("")
    val confirmPassword = LiveDataFactory.behaviorRelay("")

    val currentPasswordValidation = LiveDataFactory.behaviorRelay<ValidateModel>()
    val newPasswordValidation = LiveDataFactory.behaviorRelay<ValidateModel>()
    val confirmPasswordValidation = LiveDataFactory.behaviorRelay<ValidateModel>()

    /** The screen's start events. */
    val lifecycleRelay = LiveDataFactory.mutableEvent<Observable<Unit>>()
    /** The current password's check, as the screen reads it. */
    val currentPasswordError: Observable<ValidateModel> get() = currentPasswordValidation
    /** The new password's check, as the screen reads it. */
    val newPasswordError: Observable<ValidateModel> get() = newPasswordValidation
    /** The confirmation's check, as the screen reads it. */
    val confirmPasswordError: Observable<ValidateModel> get() = confirmPasswordValidation
    /** The change is done: back to the main screen. */
    val dismissEvent = LiveDataFactory.mutableEvent<Unit>()
}
