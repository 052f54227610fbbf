/*
 * Supplies the ViewPager2 pages of the filter manager, one for each category that filterNonEmpty
 * keeps, and picks a fragment class from each category's id. Both the page count and each page
 * lookup call filterNonEmpty again on the stored list, so a position indexes the filtered list
 * rather than categories itself.
 */
package app.filter.category

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.camera.filter.CameraFilterViewModel
import app.filter.FilterListFragment
import app.filter.FilterListFragment2
import app.filter.FilterSortFragment
import app.filter.UseFilterListFragment
import app.filter2.LutFilterCategory
import app.filter.category.TaggedHolder as PageFactory
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity

class FilterManagerPagerAdapter(private val activity: FilterManagerActivity, fragmentActivity: FragmentActivity
    , private val categories: List<MutableLiveData<LutFilterCategory>>
) : FragmentStateAdapter(
    fragmentActivity.supportFragmentManager,
    fragmentActivity.lifecycle
) {
    /**
     * Built with the activity; its payload is cast back to FilterManagerActivity when a page is
     * made.
     */
    private val pageFactory = PageFactory(0, activity)

    override fun getItemCount(): Int =
        activity.getViewModel<CameraFilterViewModel>().filterNonEmpty(categories).size

    override fun createFragment(position: Int): Fragment {
        val category = activity.getViewModel<CameraFilterViewModel>().filterNonEmpty(categories)[position]
        // A category with no value gets id 0 here.
        val id = category.value?.id ?: 0
        // Examples: id 300 gives FilterSortFragment, 11 gives UseFilterListFragment, 9 gives
        // FilterListFragment2, and 5 gives FilterListFragment. A null category value passes the id
        // check as 0, but the when matches on null, so that page becomes FilterListFragment rather
        // than the sort page.
        fun createFragment(): Fragment {
            val activity = pageFactory.payload as FilterManagerActivity
            // Ids above 256 always use the sort page; lower ids pick a page by category id
            return if (id > 256) FilterSortFragment(
                category,
                activity.getViewModel()
            )
            else
                when (category.value?.id) {
                    11 -> UseFilterListFragment(
                        category,
                        activity.getViewModel()
                    )
                    0 -> FilterSortFragment(
                        category,
                        activity.getViewModel()
                    )
                    8, 9, 10 ->
                        FilterListFragment2(category, activity.getViewModel())
                    else -> FilterListFragment(category, activity.getViewModel())
                }
        }
        return createFragment()
    }
}
