package app.util

/** Amount texts for the bet lists and balances. */
object AmountFormatter {
    /** An amount with its currency and up to [maxDecimalLength] decimals. */
    @JvmStatic
    fun format(currency: String?, maxDecimalLength: Int, amount: Double): String = formatAmount(currency, maxDecimalLength, amount)

    /** An amount typed as text, two decimals; "-" when empty or not a number. */
    @JvmStatic
    fun format(amount: String?): String = amount?.toDoubleOrNull()?.let { formatAmount(null, 2, it) } ?: "-"

    /** [text], or [dash] when it is null or empty. */
    @JvmStatic
    fun orDash(text: String?, dash: String): String = text?.takeIf { it.isNotEmpty() } ?: dash
}
