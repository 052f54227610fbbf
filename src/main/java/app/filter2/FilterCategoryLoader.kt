/*
 * Builds one observable filter category per stored category id, in the order
 * FilterStorageManager.categoryIds gives them, and appends each one to the caller's items list.
 * Fixed ids get a localized name from string resources and their filters from a per-category
 * lookup. Id 11 takes the favourites list instead. Every other id is treated as user-defined: it
 * is restored from storage and can raise FilterStorageManager.nextId. After the loop, the filled
 * list is handed to CategoryListUpdater on the main dispatcher.
 */
package app.filter2

import androidx.lifecycle.MutableLiveData
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The list belongs to the caller, and load only appends to it, so calling load twice on the same
 * list adds every category a second time.
 */
class FilterCategoryLoader(
    private val items: MutableList<MutableLiveData<LutFilterCategory>>
) {
    /**
     * Everything before the final withContext runs on the caller's dispatcher, so all storage
     * reads happen there. Only the hand-off to CategoryListUpdater moves to the main thread.
     */
    suspend fun load() {
        val categories = FilterStorageManager.categoryIds
        // Reassigned in every branch; it only carries the new category from construction to the
        // add at the end of that branch.
        var category: LutFilterCategory
        for (c in categories) {
            when (c) {
                // Each fixed branch passes its id both to the constructor and to
                // getFiltersByCategory through c, and all of them use categoryType 4. Adding a
                // fixed id means keeping both places in step.
                0 -> {
                    category = LutFilterCategory(
                        categoryId = 0,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_imported)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                1 -> {
                    category = LutFilterCategory(
                        categoryId = 1,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_portrait)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                2 -> {
                    category = LutFilterCategory(
                        categoryId = 2,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_landscape)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                3 -> {
                    category = LutFilterCategory(
                        categoryId = 3,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_city)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                5 -> {
                    category = LutFilterCategory(
                        categoryId = 5,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_food)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                6 -> {
                    category = LutFilterCategory(
                        categoryId = 6,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_indoor)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                7 -> {
                    category = LutFilterCategory(
                        categoryId = 7,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_bw)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                8 -> {
                    category = LutFilterCategory(
                        categoryId = 8,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_film)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                9 -> {
                    category = LutFilterCategory(
                        categoryId = 9,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_master)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                10 -> {
                    category = LutFilterCategory(
                        categoryId = 10,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_movie)
                    )
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                }

                11 -> {
                    category = LutFilterCategory(
                        categoryId = 11,
                        categoryType = 4,
                        categoryName = ViewUtils.getString(R.string.filter_category_favourite)
                    )
                    // Unlike the other fixed ids, these filters come from the favourites query
                    // rather than from getFiltersByCategory(11).
                    category.filters = FilterStorageManager.getFavouriteFilters()
                    items += MutableLiveData(category)
                }

                else -> {
                    // User-defined category: name is restored from storage
                    category = LutFilterCategory(
                        categoryId = c,
                        categoryType = 6,
                        categoryName = null
                    )
                    // Only ids without a fixed branch reach here, which includes 4 as well as
                    // anything above 11. Restoring first supplies the name that was left null, and
                    // the filters are assigned afterwards from the category lookup.
                    category.restoreFromStorage()
                    category.filters = FilterStorageManager.getFiltersByCategory(c)
                    items += MutableLiveData(category)
                    // nextId ends up as the largest user-defined id seen, not one past it. With
                    // ids 14 then 12 and nextId at 13, id 14 raises it to 14 and id 12 leaves it
                    // there. Fixed ids never change it.
                    if (c > FilterStorageManager.nextId) {
                        FilterStorageManager.nextId = c
                    }
                }
            }
        }
        // This runs only after every category has been appended, so the updater is built from the
        // complete list.
        withContext(Dispatchers.Main) { CategoryListUpdater(items) }
    }
}
