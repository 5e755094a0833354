/*
 * Returns true for any non-empty string and false for an empty one; PasswordFormObserver maps the
 * newPassword relay through it to get the filled flag NewPasswordObserver validates.
 */
package app.viewmodel

import io.reactivex.rxjava3.functions.Function

class NonEmptyStringPredicate : Function<String, Boolean> {
    companion object {
        @JvmField
        val VARIANT_ZERO = NonEmptyStringPredicate(0)
        @JvmField
        val VARIANT_ONE = NonEmptyStringPredicate(1)
        @JvmField
        val VARIANT_TWO = NonEmptyStringPredicate(2)
        @JvmField
        val VARIANT_THREE = NonEmptyStringPredicate(3)
    }
    val mode: Int
    constructor(mode: Int) { this.mode = mode }
    override fun apply(value: String): Boolean = value.isNotEmpty()
}
