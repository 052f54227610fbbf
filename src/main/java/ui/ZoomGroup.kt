package ui

/** One zoom button's range on the panel: its zoom points as (zoom, 35 mm focal length or null). */
class ZoomGroup {
    val points = ArrayList<Pair<Float, Int?>>()

    override fun toString(): String = "ZoomGroup($points)"
}
