/*
 * Tests that a string is non-empty. Both modes give the same result, and PRIMARY and SECONDARY are
 * shared instances.
 */
package app.authenticate.account

import io.reactivex.rxjava3.functions.Function

class NonEmptyChecker(
    val mode: Int,
) : Function<String, Boolean> {

    companion object {
        @JvmField
        val PRIMARY = NonEmptyChecker(0)
        @JvmField
        val SECONDARY = NonEmptyChecker(1)
    }

    override fun apply(t: String): Boolean =
        when (mode) {
            1 -> t.isNotEmpty()
            else ->t.isNotEmpty()
        }
}
