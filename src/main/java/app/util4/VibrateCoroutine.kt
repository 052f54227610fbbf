package app.util4

import android.os.VibrationEffect
import android.os.Vibrator
import kotlin.jvm.internal.Ref

class VibrateCoroutine(
    val vibratorRef: Ref.ObjectRef<Vibrator?>,
    val duration: Long
) {

    /**
     * Does nothing when no vibrator is set. 255 is the highest amplitude VibrationEffect accepts.
     */
    suspend fun vibrate() {
        val vibrator = vibratorRef.element
        vibrator?.vibrate(
            VibrationEffect.createOneShot(duration, 255)
        )
    }
}
