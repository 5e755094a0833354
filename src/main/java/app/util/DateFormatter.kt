package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates written with a pattern, in English month names. */
object DateFormatter {

    @JvmStatic
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)

    /** A server timestamp (epoch seconds, or a date text) written with [pattern]; the text itself when it is neither. */
    @JvmStatic
    fun format(timestamp: String, pattern: String): String =
        timestamp.toLongOrNull()?.let { format(Date(it * 1000), pattern) } ?: timestamp
}
