/*
 * Keeps an in-memory list of model names, newest first and without duplicates. After each change
 * it hands the latest name and the joined list to MMKV under two keys, then posts an update event.
 */
package modelhistory

import app.ui.base.ErrorViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV

class ModelNameHistory : ErrorViewModel() {
    val history = ArrayList<String>()

    fun recordModelName(modelName: String) {
        MMKV.g().j("key_save_model_name", modelName)
        val list = history
        // Removing first means re-recording a name moves it to the front instead of duplicating
        // it.
        if (list.contains(modelName)) {
            list.remove(modelName)
        }
        list.add(0, modelName)
        val joined = list.joinToString("|!&~|")
        MMKV.g().j("key_history_model_names", joined)
        LiveEventBus.get<Any>("PhotoEdit_ModelNameUpdate").post(null)
    }

    /** The history list under the name the model-name screen reads. */
    val historyNames: ArrayList<String>
        get() = history

    fun saveModelName(modelName: String) {
        recordModelName(modelName)
    }

    override fun clear() {
    }
}
