package app.util

import android.content.Context
import com.evneren.my4dm1.util.ValidateModel
import com.jakewharton.rxrelay3.BehaviorRelay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates written with a pattern, and the form-check helpers the screens call under this name. */
object DateFormatter {

    @JvmStatic
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)

    /** A server timestamp (epoch seconds, or a date text) written with [pattern]; the text itself when it is neither. */
    @JvmStatic
    fun format(timestamp: String, pattern: String): String =
        timestamp.toLongOrNull()?.let { format(Date(it * 1000), pattern) } ?: timestamp

    /** True when every field's check has run and passed. */
    fun checkAll(list: List<BehaviorRelay<ValidateModel>>): Boolean = list.isAllValid()

    /** The message a failed check shows, or null for a passed one. */
    fun toErrorMessage(context: Context, model: ValidateModel): String? = model.errorMessage(context)
}
