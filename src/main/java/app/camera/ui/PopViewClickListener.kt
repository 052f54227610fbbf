/*
 * Handles the filter intro popup's buttons by action code. Code 0 records and applies the popup's
 * filter, code 1 opens a centered submit dialog, and any other code just closes the popup.
 */
package app.camera.ui

import android.view.Gravity
import android.view.View
import app.dialog.DialogClickAction
import app.filter2.FilterStorageManager
import app.viewutil.ViewUtils
import camera.CameraFilterManager
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraFilterIntroducePopView

class PopViewClickListener(
    val popView: CameraFilterIntroducePopView,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Mark the filter as used, apply it and refresh its category
                val filter = popView.filter
                // The use time is saved before setFilter, so the stored filter already holds the
                // new time when category 11 is refreshed; the popup closes last.
                filter.lastUsedTime = System.currentTimeMillis()
                filter.save()
                CameraFilterManager.setFilter(popView.filter)
                FilterStorageManager.refreshCategory(11)
                popView.dismiss()
            }
            1 -> {
                val dialog = ViewUtils.createDialog(popView.context, R.layout.camera_filter_submit)
                dialog.setPosition(Gravity.CENTER, 0)
                dialog.setStyle("default")
                dialog.applyLayout()
                // One DialogClickAction(4) handles taps on both the close icon and the content
                // text.
                dialog.setClickListener(DialogClickAction(4), R.id.iv_close, R.id.tv_content)
                dialog.show()
            }
            else -> popView.dismiss()
        }
    }
}
