package ia

/** Growable list of Int values, created with an initial capacity. */
class IntegerList(initialCapacity: Int) : ArrayList<Int>(initialCapacity)
