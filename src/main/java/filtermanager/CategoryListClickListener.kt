/*
 * Handles the category list header buttons by type. 0 closes the activity. Any other value opens
 * an input popup asking for the new category's name. The popup's confirm goes to ActionHandler 17
 * with the activity. The popup is kept in the activity's activityRef so that handler can reach it
 * later.
 */
package filtermanager

import android.view.View
import app.camera.dispatch.ActionHandler
import app.popup.PopupConfig
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity
import java.lang.ref.WeakReference

/** Header buttons of the category list: 0 back, 1 add a category (name asked in a popup). */
class CategoryListClickListener(private val activity: FilterCategoryListActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> activity.finish()
            else -> {
                val config = PopupConfig(0)
                config.dismissOnTouchOutside = true
                config.hasShadowBg = true
                config.atView = null
                config.isDarkTheme = false
                config.enableDrag = false
                config.isRequestFocus = true
                // Focus is requested and the soft keyboard opens, so the name can be typed
                // straight away.
                config.autoOpenSoftInput = true
                // The popup stays open after confirm; closing it is left to the confirm handler.
                config.autoDismiss = false
                // ActionHandler 17 adds the category and closes the popup through activityRef.
                InputConfirmPopupView(activity, R.layout.filter_manage_category_name_edit_layout).apply {
                    t(activity.getString(R.string.new_category), null, activity.getString(R.string.new_category))
                    L = ActionHandler(17, activity)
                    a_4 = config
                    q()
                    // The qualified this is needed, because inside apply a bare this is the popup.
                    // The weak reference keeps the activity from holding the popup alive.
                    this@CategoryListClickListener.activity.activityRef = WeakReference(this)
                }
            }
        }
    }
}
