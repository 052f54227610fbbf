/*
 * Handles a click on the filter pop view according to the type given at construction: 0 and 1
 * dismiss the view, 2 and 3 switch its tab, and any other value opens the filter manager activity.
 */
package app.camera.delegate

import android.content.Context
import android.content.Intent
import android.view.View
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity

/**
 * CameraFilterPopView 的点击回调，按 type 分派
 */
class CameraFilterClickListener(val popView: CameraFilterPopView, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                popView.dismiss()
            }
            1 -> {
                popView.dismiss()
            }
            2 -> {
                CameraFilterPopView.showLensTab(popView)
            }
            3 -> {
                CameraFilterPopView.showTextTab(popView)
            }
            else -> {
                // The extra carries category id 0, and the pop view is left open.
                val context: Context = popView.context
                val intent = Intent(popView.context, FilterManagerActivity::class.java)
                intent.putExtra("EXTRA_KEY_CATEGORY_ID", 0)
                context.startActivity(intent)
            }
        }

    }

}
