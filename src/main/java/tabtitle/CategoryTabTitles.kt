package tabtitle

import androidx.lifecycle.MutableLiveData
import app.filter2.LutFilterCategory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab of each pager page: the category's name, with its id as the tab's tag (the filter manager
 * selects a tab by category id).
 */
class CategoryTabTitles(private val categories: List<MutableLiveData<LutFilterCategory>>) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val category = categories.getOrNull(position)?.value
        tab.text = category?.name
        tab.tag = category?.id
    }
}
