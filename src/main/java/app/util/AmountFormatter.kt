package app.util

import java.util.Locale

/** Amount texts for the lists and balances. */
object AmountFormatter {
    /** An amount with its currency (when given), grouped, with two decimals ([maxDecimalLength] caps them). */
    @JvmStatic
    fun format(currency: String? = null, maxDecimalLength: Int = 2, amount: Double): String {
        val text = String.format(Locale.US, "%,.${maxDecimalLength.coerceIn(0, 2)}f", amount)
        return if (currency.isNullOrEmpty()) text else "$currency $text"
    }
}
