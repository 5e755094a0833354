package app.validation

import com.evneren.my4dm1.util.ValidateModel
import com.jakewharton.rxrelay3.BehaviorRelay

/** Sets a field's check into its validation state (the message and kind arguments are the callers' form). */
object ValidationHelper {
    fun setValidation(messageId: Int, valid: Boolean, message: String?, kind: Int, subject: BehaviorRelay<ValidateModel>) = subject.validate(messageId, valid)
}
