/*
 * Maps a String to whether it is non-empty, for use with RxJava map. Every mode gives the same
 * result, and a non-String input throws ClassCastException. LoginSetupConsumer applies CHECK_FIRST
 * to the password text.
 */
package app.authenticate.account

import io.reactivex.rxjava3.functions.Function

class NonEmptyStringChecker(val mode: Int) : Function<Any, Any> {
    companion object {
        val CHECK_FIRST = NonEmptyStringChecker(0)
        val CHECK_SECOND = NonEmptyStringChecker(1)

        @Suppress("unused")
        val CHECK_THIRD = NonEmptyStringChecker(2)
    }

    /**
     * The result is a Boolean typed as Any, so callers cast it back.
     */
    override fun apply(t: Any): Any {
        return when (mode) {
            0 -> {
                (t as String).isNotEmpty()
            }
            1 -> {
                (t as String).isNotEmpty()
            }

            else -> {
                (t as String).isNotEmpty()
            }
        }
    }
}
