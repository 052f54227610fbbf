package com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview

import android.view.View
import com.valmevik.camera.edit.activity.PhotoEditModelNameActivity
import com.valmevik.camera.setting.CameraSettingSignatureActivity

/**
 * App code the minifier left under a library package: an R8-merged row click built as
 * b_2(id, a, b); the id picks the role.
 * 20: a signature history row (SingleTextAdapter): a = the signature page, b = the row's text,
 * which goes into the edit field.
 * 18: a model-name history row (ModelNameAdapter): a = the model-name page, b = the name, which
 * goes into the name field.
 */
class b_2(private val id: Int, private val a: Any?, private val b: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            18 -> {
                val activity = a as PhotoEditModelNameActivity
                val name = b as String
                activity.modelNameInput.setText(name)
                activity.modelNameInput.setSelection(name.length)
            }
            20 -> {
                val activity = a as CameraSettingSignatureActivity
                val text = b as String
                activity.edit.setText(text)
                activity.edit.setSelection(text.length)
            }
        }
    }
}
