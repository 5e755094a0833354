package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An amount with its currency, two to [maxDecimals] decimals: "MYR 1,234.50". */
fun formatAmount(currency: String?, maxDecimals: Int, amount: Double): String {
    val format = DecimalFormat("#,##0.00" + "#".repeat(maxOf(0, maxDecimals - 2)), DecimalFormatSymbols(Locale.US))
    return listOfNotNull(currency?.takeIf { it.isNotEmpty() }, format.format(amount)).joinToString(" ")
}

/** A time given in epoch seconds (or as "yyyy-MM-dd HH:mm:ss") in [pattern]; null when it can't be read. */
fun formatDate(value: String?, pattern: String): String? {
    val date = value?.toLongOrNull()?.let { Date(it * 1000) }
        ?: value?.let { runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it) }.getOrNull() }
        ?: return null
    return SimpleDateFormat(pattern, Locale.US).format(date)
}

/** This value as text, or [default] when it is null. */
fun Any?.textOrDefault(default: String): String = this?.toString() ?: default
