package app.camera.paramadjust

import android.view.View
import app.ui.base.BaseActivity
import com.valmevik.camera.edit.activity.PhotoEditActivity

/*
 * ParamAdjustAction's names for members its receivers hold under other names; no receiver is
 * edited.
 */

/** The view the picker's follow-up steps are posted on (the HSL colour picker itself). */
val PhotoEditActivity.imageContainer: View
    get() = hslColorPicker

/** The page's view model. */
fun <VM> BaseActivity<VM>.obtainViewModel(): VM = getViewModel()
