package app.util

/** Text rules of the forms. */
object AmountFormatter {
    /** A password the server takes: at least 6 characters. */
    @JvmStatic
    fun isValidPassword(password: String): Boolean = password.length >= 6
}
