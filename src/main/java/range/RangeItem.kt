package range

/** A range [lower, upper]; ranges sort by their upper end. */
class RangeItem(val lower: Int, val upper: Int)
