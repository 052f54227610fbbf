/*
 * Applies view-model updates to the filter manager screen's views, and the type code picks which
 * value is expected and which views change. Each instance is a one-argument function. Most
 * branches cast args to the type their branch expects, so pairing an instance with a value of
 * another type throws ClassCastException at the cast. The branches cover the edit-mode layout
 * swap, rebuilding the pager and tabs from the category list, closing the screen, selection-based
 * buttons and labels, tab selection by category id, and orientation locking.
 */
package app.filter.category

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.filter2.LutFilterCategory
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity

class FilterManagerObserver(private val activity: FilterManagerActivity, private val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(args: Any?) {
        when (type) {
            // Only true shows the edit header and edit bottom bar; false or null restores the
            // normal ones.
            0 -> {
                if (args == true) {
                    activity.headerEdit.visibility = View.VISIBLE
                    activity.headerNormal.visibility = View.GONE
                    activity.bottomEditLayout2.visibility = View.VISIBLE
                    activity.bottomLayout2.visibility = View.GONE
                } else {
                    activity.headerEdit.visibility = View.GONE
                    activity.headerNormal.visibility = View.VISIBLE
                    activity.bottomEditLayout2.visibility = View.GONE
                    activity.bottomLayout2.visibility = View.VISIBLE
                }
            }
            // A new adapter is built on every category update, so ViewPager2 recreates its pages,
            // and the tabs are rebuilt from the same list.
            1 -> {
                c_2.b()
                c_2.a_4.C(3, "FilterManagerActivity - categoryList update receive")
                // The element type is unchecked; only the list itself is checked by the cast.
                args as MutableList<MutableLiveData<LutFilterCategory>>
                FilterManagerPagerAdapter(activity, activity, args).also {
                    activity.viewPager2.adapter = it
                }
                activity.updateTabLayout(args)
            }
            2 -> {
                if (args as Boolean) {
                    activity.finish()
                }
            }
            3 -> {
                args as Set<*>
                listOf(
                    activity.shareBtn,
                    activity.moveBtn,
                    activity.modifyBtn,
                    activity.deleteBtn
                ).forEach {
                    // The four action buttons are enabled when at least one filter is selected.
                    // For example, three selected enables them and formats number_selected with 3.
                    it.isEnabled = args.size > 0
                }
                activity.tvEditMid.text =
                    activity.getString(R.string.number_selected, args.size)
            }
            4 -> {
                // True means select-all is active, so the label offers to undo it.
                activity.tvEditLeft.text = if (args as Boolean) {
                    activity.getString(R.string.unselect_all)
                } else {
                    activity.getString(R.string.select_all)
                }
            }
            5 -> {
                activity.tvEdit.visibility = if (args as Boolean) View.VISIBLE else View.GONE
            }
            6 -> {
                // 切换到选定categoryId tab
                val categoryId = args as Int?
                for (i in 0 until activity.tabLayout2.tabCount) {
                    val tab = activity.tabLayout2.getTabAt(i)
                    // The tag is compared by equality with the boxed id, and the first matching
                    // tab is selected. If no tab matches, the selection stays as it is, and a null
                    // id matches a tab whose tag is null.
                    if (tab?.tag == categoryId) {
                        tab?.select()
                        break
                    }
                }
            }
            else -> {
                // True locks the screen to its current orientation: landscape stays landscape, and
                // anything else becomes portrait. False or null sets SCREEN_ORIENTATION_BEHIND.
                activity.requestedOrientation = if (args == true) {
                    if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else ActivityInfo.SCREEN_ORIENTATION_BEHIND
            }
        }
    }

}
