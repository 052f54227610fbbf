package entry

/** Something ordered by when it happened (ms). */
class TimestampItem(val timestamp: Long)
