package app.util

import android.content.Context
import com.evneren.my4dm1.util.ValidateModel
import com.jakewharton.rxrelay3.BehaviorRelay

/** Form-check helpers the screens call under this name. */
object DateFormatter {
    /** True when every field's check has run and passed. */
    fun checkAll(list: List<BehaviorRelay<ValidateModel>>): Boolean = list.isAllValid()

    /** The message a failed check shows, or null for a passed one. */
    fun toErrorMessage(context: Context, model: ValidateModel): String? = model.errorMessage(context)
}
