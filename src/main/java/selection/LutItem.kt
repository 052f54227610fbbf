package selection

/** One entry of a group ordered by its sortOrder (the group sorts by its first entry). */
class LutItem(val sortOrder: Int)
