package filterdata

import app.filter2.FilterStorageManager

/** Persists the filter categories (their order and names) when a filter screen closes. */
object FilterStore {
    fun save() {
        FilterStorageManager.saveCategories()
    }
}
