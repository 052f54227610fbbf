package reading

/** A ranked entry: priority and rank order it first, then label, then key. */
class ReadingItem(val priority: Int, val rank: Int, val label: String, val key: String)
