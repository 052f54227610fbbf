package entry

/** An entry ordered by its item's timestamp. */
class CameraEntry(val item: TimestampItem)
