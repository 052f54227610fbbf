package containers

/** A list that reserves room for the given number of items up front. */
class SizedContainer<E>(capacity: Int) : ArrayList<E>(capacity)
