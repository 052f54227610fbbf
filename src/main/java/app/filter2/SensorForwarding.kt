package app.filter2

import android.hardware.SensorEvent
import com.valmevik.camera.camera.view.CameraLineGridView
import version.library.ByteHolder

/**
 * ByteHolder kind 19: the level's sensor role. [SensorEventForwarder] hands it accelerometer and
 * magnetic readings; its target, the CameraLineGridView, turns them into the level's angles.
 */
fun ByteHolder.onSensorEvent(event: SensorEvent) {
    if (kind == 19) {
        (target as CameraLineGridView).onSensorEvent(event)
    }
}
