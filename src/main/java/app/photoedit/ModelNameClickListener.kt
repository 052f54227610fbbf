/*
 * Handles clicks on the model-name editing screen, with t fixed at construction choosing the role.
 * 0 just closes the screen. 1 checks the typed name, saves it through the ViewModel when it
 * differs from the current one, and closes. Any other value writes the current name to MMKV, posts
 * an update event, and closes.
 */
package app.photoedit

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditModelNameActivity
import com.valmevik.lib_base.R as BaseR
import modelhistory.ModelNameHistory as ModelNameViewModel
import app.util4.ToastUtils

class ModelNameClickListener(private val activity: PhotoEditModelNameActivity, private val t: Int) : View.OnClickListener {
    override fun onClick(context: View?) {
        when (t) {
            0 -> activity.finish()
            1 -> {
                val modelName = activity.modelNameInput.text.toString()
                when {
                    // Blank or whitespace-only input does nothing, and the screen stays open.
                    modelName.isBlank() -> {}
                    // A name longer than 60 characters is rejected with a failure toast and the
                    // screen stays open. Exactly 60 characters passes.
                    modelName.length > 60 -> {
                        val message = activity.getString(R.string.exceed_char_60)
                        ToastUtils.show(BaseR.drawable.icon_progress_fail, message)
                    }
                    else -> {
                        // An unchanged name skips the save, but the screen still closes.
                        if (modelName != activity.currentModelName) {
                            (activity.getViewModel() as ModelNameViewModel).saveModelName(modelName)
                        }
                        activity.finish()
                    }
                }
            }
            else -> {
                val modelName = activity.currentModelName
                MMKV.defaultMMKV().encode("key_save_model_name", modelName)
                // Posts a null payload, so subscribers get only the signal and must read the name
                // from MMKV themselves.
                LiveEventBus.get<Any>("PhotoEdit_ModelNameUpdate").post(null)
                activity.finish()
            }
        }
    }
}
