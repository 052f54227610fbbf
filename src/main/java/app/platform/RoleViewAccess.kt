package app.platform

import app.frame.SplitToneData
import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView

// Members of the app's views under the names MultiTypeDispatcher's view roles use.

/** Role 23: the preset editor re-checks its revert button after an effect change. */
fun CameraPresetDetailEditView.updateState() = updateRevertButton()

/** Role 16: the split-tone page's params. */
val SplitTonePageView.params: SplitToneData get() = currentParams

/** Role 16: the balance bar drives the brightness of the selected section. */
var SplitToneData.highlight: Float
    get() = highlightBrightness
    set(value) {
        highlightBrightness = value
    }

var SplitToneData.shadow: Float
    get() = shadowBrightness
    set(value) {
        shadowBrightness = value
    }
