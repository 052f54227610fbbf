/*
 * Applies one-argument actions to the editor activity, with t choosing how the argument is cast
 * and used. Branches 1 to 5 fill ConstraintLayout parameters that size and anchor the edit panel
 * and tab bar, using the activity's panel and tab bar dimensions. Branch 0 hands a float to a
 * runnable, 6 stores a submitted text signature, and the default swaps in a new bitmap and
 * re-renders. Each branch casts its argument unchecked.
 */
package app.photoedit

import android.graphics.Bitmap
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import app.filter2.SignatureManager
import androidx.constraintlayout.widget.X
import androidx.constraintlayout.widget.e
import androidx.constraintlayout.widget.g
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i
import androidx.constraintlayout.widget.k
import androidx.constraintlayout.widget.l

class PhotoEditLayoutAction(private val activity: PhotoEditActivity, private val t: Int) : Function1<Any?, Unit> {
    override fun invoke(context: Any?) {
        when (t) {
            0 -> {
                // Throws ClassCastException if the caller passes anything but a Float, and the
                // other casts in this method behave the same way.
                val floatValue = context as Float
                // Posting runs the runnable later on the UI thread through the root layout's
                // message queue, not during this call.
                activity.rootLayout.post(PhotoEditRunnable(activity, floatValue, 0))
            }
            1 -> {
                // Portrait panel placed above the bottom tab bar
                val params = context as androidx.constraintlayout.widget.f_2
                params.k = R.id.bottomTabBarContainer
                params.e = 0
                params.h = 0
                params.X = false
                // Height comes from panelHeight, and a width of -1 is MATCH_PARENT, so the panel
                // spans its parent's width.
                params.height = activity.panelHeight
                params.width = -1
            }
            2 -> {
                // Landscape panel placed beside the tab bar
                val params = context as androidx.constraintlayout.widget.f_2
                params.i = 0
                params.l = 0
                params.g = R.id.bottomTabBarContainer
                // In this branch the panel takes its width from panelWidth and fills the parent's
                // height.
                params.width = activity.panelWidth
                params.height = -1
            }
            3 -> {
                val params = context as androidx.constraintlayout.widget.f_2
                params.height = -1
                val panelWidth = activity.panelWidth
                // The width covers the tab bar plus the panel. For example, a 120 px tab bar and a
                // 600 px panel give 720 px.
                params.width = activity.tabBarWidth() + panelWidth
                params.l = 0
                params.i = 0
                params.h = 0
            }
            4 -> {
                val params = context as androidx.constraintlayout.widget.f_2
                params.l = 0
                params.e = 0
                params.h = 0
                // The tab bar uses its own height and matches the parent's width.
                params.height = activity.tabBarHeight()
                params.width = -1
            }
            5 -> {
                val params = context as androidx.constraintlayout.widget.f_2
                params.l = 0
                params.i = 0
                params.h = 0
                params.height = -1
                // The tab bar is sized by its width and matches the parent's height.
                params.width = activity.tabBarWidth()
            }
            6 -> {
                val submitString = context as String
                // Stores the text, then refreshes the config view so the new signature appears in
                // it.
                SignatureManager.addTextSignature(submitString)
                activity.addFrameView2.frameSignatureView.signatureConfigView.refresh()
            }
            else -> {
                // Any t other than 0 to 6 expects a Bitmap and sets it as the edit source before
                // rendering with a null argument.
                val bitmap = context as Bitmap
                activity.filterManager.editInfo().bitmap = bitmap
                activity.render(null)
            }
        }
    }
}
