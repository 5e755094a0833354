package app.helper

import app.validation.validate
import com.evneren.my4dm1.util.ValidateModel
import com.jakewharton.rxrelay3.BehaviorRelay

/** Sets a field's check into its validation state. */
object ValidateHelper {
    fun validate(messageId: Int, valid: Boolean, subject: BehaviorRelay<ValidateModel>) = subject.validate(messageId, valid)
}
