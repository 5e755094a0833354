package app.validation

import com.evneren.my4dm1.util.ValidateModel
import com.jakewharton.rxrelay3.BehaviorRelay

/** Sets this field's check: [valid], with [messageId] shown when it is not. */
fun BehaviorRelay<ValidateModel>.validate(messageId: Int, valid: Boolean) = accept(ValidateModel(valid, messageId))
