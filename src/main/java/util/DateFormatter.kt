package util

import app.util.formatDate

/** Formats a draw time (epoch seconds) for the lists. */
object DateFormatter {
    /** [value] in [pattern], "-" when it can't be read. */
    @JvmStatic
    fun format(value: String?, pattern: String): String = formatDate(value, pattern) ?: "-"
}
