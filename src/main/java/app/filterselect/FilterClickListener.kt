package app.filterselect

/** Told to redraw the filter detail panel after its values changed. */
interface FilterClickListener {
    fun refreshFilterDetail()
}
