package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates written with a pattern, in English month names. */
object DateFormatter {

    @JvmStatic
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)
}
