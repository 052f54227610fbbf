package filtermanager

import app.camera.filter.CameraFilterViewModel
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
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
