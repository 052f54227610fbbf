package filtermanager

import app.camera.filter.CameraFilterViewModel
import app.filter2.FilterStorageManager
import com.google.android.material.tabs.TabLayout
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity

/**
 * Tab changes of the filter manager: the selected page's index becomes the view model's
 * pendingCount (the page "select all" works on), and a started selection ends.
 */
class FilterTabSelectedListener(private val type: Int, private val activity: FilterManagerActivity) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val viewModel: CameraFilterViewModel = activity.viewModel
        viewModel.pendingCount = tab.position
        viewModel.showProgress.postValue(false)
        viewModel.selectedFilters.postValue(mutableSetOf())
        // Edit (tv_edit, shown by `visible`) is offered on pages holding filters the user can select.
        viewModel.visible.postValue(FilterStorageManager.getCategoryById(tab.tag as? Int ?: -1)?.filters
            ?.any { FilterStorageManager.getFilterById(it)?.isCustom == true } == true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
