package app.comparison

/**
 * [Comparable] utilities class.
 */
object ComparableUtils {

    /**
     * Compares two nullable [Comparable] objects `left` and `right` using their natural order.
     *
     * @return zero if `left` and `right` are equal or both are `null`;
     * negative value if `left` is less than `right` or `left` is `null`;
     * positive value if `left` is greater than `right` or `right` is `null`
     */
    @JvmStatic
    fun <T : Comparable<T>?> nullSafeCompare(left: T, right: T): Int {
        return when {
            // Identity check comes first so two nulls compare as equal before either null branch
            // runs.
            left === right -> 0
            // Null sorts before any non-null value.
            left == null -> -1
            right == null -> 1
            else -> left.compareTo(right)
        }
    }

}
