/*
 * Routes LiveEventBus Boolean events back into CameraSettingFragment, choosing the reaction from
 * the mode fixed at construction.
 */
package app.camera3

import androidx.lifecycle.Observer
import app.media.MediaUtils
import com.valmevik.camera.R

class CameraSettingObserver(
    private val owner: CameraSettingFragment,
    private val mode: Int
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Mode 0 ignores value and refreshes the login title and shutter text. Any other mode
        // passes value on to updateGpsSwitch.
        when (mode) {
            0 -> {
                owner.loginTitle.updateUserState()
                val selected = MediaUtils.getSelectedShutter()
                owner.getShutterSoundSelectView().setRightDesc(
                    selected?.name ?: owner.getString(R.string.default_text)
                )
            }
            else -> {
                // LOCATION_PERMISSION_CHANGE
                owner.updateGpsSwitch(value)
            }
        }
    }
}
