/*
 * Gathers the four capture-result namers behind one Java-callable object. Each method only
 * forwards to CameraModeNames or to the camerastate getters, so its text matches theirs exactly.
 */
package captureinfo

import camerastate.aeStateName
import camerastate.flashStateName
import cameramode.CameraModeNames

/** camera2 capture-result values as readable names, for the debug overlay. */
object CaptureResultText {
    @JvmStatic
    fun afModeName(mode: Int?): String = CameraModeNames.afModeName(mode)

    @JvmStatic
    fun aeModeName(mode: Int?): String = CameraModeNames.aeModeName(mode)

    @JvmStatic
    fun aeStateName(state: Int?): String = state.aeStateName

    @JvmStatic
    fun flashStateName(state: Int?): String = state.flashStateName
}
