package com.google.android.gms.internal.play_billing

/** The billing library's immutable list: a fixed copy of the items it was built from. */
open class t_2<E>(items: Collection<E>) : AbstractList<E>() {
    private val items: List<E> = ArrayList(items)

    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]
}
