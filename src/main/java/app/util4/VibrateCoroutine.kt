package app.util4

import android.os.VibrationEffect
import android.os.Vibrator
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class VibrateCoroutine(
    val vibratorRef: Ref.ObjectRef<Vibrator?>,
    val duration: Long
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The form a coroutine launcher is handed (the completion is given again on invoke). */
    constructor(vibratorRef: Ref.ObjectRef<Vibrator?>, duration: Long, completion: Continuation<*>?) : this(vibratorRef, duration)

    /** Runs [vibrate] as the body of the coroutine launched in [scope]. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { vibrate() }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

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
