/*
 * Maps a string to true when it has at least one character and false when it is empty; it serves
 * as the map step that turns a text relay into a filled flag.
 */
package app.viewmodel

import io.reactivex.rxjava3.functions.Function

class NonEmptyStringCheck : Function<String, Boolean> {
    companion object {
        @JvmField
        val VARIANT_ZERO = NonEmptyStringCheck(0)
        @JvmField
        val VARIANT_ONE = NonEmptyStringCheck(1)
        @JvmField
        val VARIANT_TWO = NonEmptyStringCheck(2)
        @JvmField
        val VARIANT_THREE = NonEmptyStringCheck(3)
    }
    val mode: Int
    constructor(mode: Int) { this.mode = mode }
    override fun apply(value: String): Boolean = value.isNotEmpty()
}
