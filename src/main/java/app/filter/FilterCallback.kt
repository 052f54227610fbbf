package app.filter

/**
 * FilterListFragment's observers, by kind: 0 the category changed (the grid is rebuilt from it);
 * 1 select-all, 2 edit mode and 3 the selection changed (every row redraws its selection state).
 */
class FilterCallback(private val fragment: FilterListFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.updateFilterList()
            else -> fragment.adapter.notifyDataSetChanged()
        }
    }
}
