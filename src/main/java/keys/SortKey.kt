package keys

/** An element ordered by its text key. */
class SortKey(val key: String)
