package app.comparison

/**
 * Compares [Comparable] objects in *reverse natural order*.
 */
object ReverseOrderComparator : Comparator<Comparable<Any>> {
    /**
     * Arguments are swapped, so larger values sort first.
     */
    override fun compare(left: Comparable<Any>, right: Comparable<Any>) = right.compareTo(left)
    /**
     * Reversing restores natural order through the shared singleton.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
