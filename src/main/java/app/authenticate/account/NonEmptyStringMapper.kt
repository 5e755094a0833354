/*
 * Maps a String to whether it is non-empty. Both modes behave the same, and a non-String input
 * throws ClassCastException. LoginSetupConsumer applies NON_EMPTY_FIRST to the email text.
 */
package app.authenticate.account

import io.reactivex.rxjava3.functions.Function

class NonEmptyStringMapper(val mode: Int) : Function<Any, Any> {
    companion object {
        val NON_EMPTY_FIRST = NonEmptyStringMapper(0)
        val NON_EMPTY_SECOND = NonEmptyStringMapper(1)
    }

    override fun apply(t: Any): Any {

        return when (mode) {
            0 -> {
                (t as String).isNotEmpty()
            }

            else -> {
                (t as String).isNotEmpty()
            }
        }
    }
}
