package app.camera.paramadjust

import android.graphics.PointF
import android.view.View
import app.ui.base.BaseActivity
import com.valmevik.camera.edit.activity.PhotoEditActivity
import java.util.concurrent.locks.ReentrantLock

/*
 * ParamAdjustAction's names for members its receivers hold under other names; no receiver is
 * edited.
 */

/** The editor's task lock (it guards the running task count). */
val PhotoEditActivity.decodeBmpContext: ReentrantLock
    get() = taskLock

/** The editor's count of running render tasks. */
var PhotoEditActivity.asyncLinkCount: Int
    get() = runningTaskCount
    set(value) {
        runningTaskCount = value
    }

/** The HSL colour picker moves to a touch point and samples the colour there. */
fun PhotoEditActivity.updatePickerPosition(touchPoint: PointF, resetHighlight: Boolean) =
    pickColorAt(touchPoint, resetHighlight)

/** The view the picker's follow-up steps are posted on (the HSL colour picker itself). */
val PhotoEditActivity.imageContainer: View
    get() = hslColorPicker

/** The page's view model. */
fun <VM> BaseActivity<VM>.obtainViewModel(): VM = getViewModel()
