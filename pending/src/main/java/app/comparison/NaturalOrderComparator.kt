package app.comparison

/**
 * Compares [Comparable] objects in their *natural order*.
 */
object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(left: Comparable<Any>, right: Comparable<Any>) = left.compareTo(right)
    /**
     * Returns the reverse singleton, so reversing twice gives back this object.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
