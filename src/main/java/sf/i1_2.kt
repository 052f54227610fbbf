package sf

/** Guava's ImmutableList: a list fixed at creation; [e] is the empty one. */
open class i1_2<out E>(elements: Collection<E>) : AbstractList<E>() {
    private val items: List<E> = ArrayList(elements)

    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]

    companion object {
        @JvmField
        val e: i1_2<Nothing> = i1_2(emptyList())
    }
}
