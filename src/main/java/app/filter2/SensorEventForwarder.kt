/*
 * Passes accelerometer and magnetic field readings on to the given ByteHolder through
 * onSensorEvent. Every other sensor type is dropped, and nothing is forwarded when the listener is
 * null. Accuracy changes are ignored.
 */
package app.filter2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.WindowManager
import version.library.ByteHolder

class SensorEventForwarder(
    val listener: ByteHolder?,
    wm: WindowManager?
) : SensorEventListener {
    var sensorManager: SensorManager? = null
    override fun onSensorChanged(event: SensorEvent) {
        val listener = listener
        // Only accelerometer and magnetic field readings are forwarded
        if (listener != null && (Sensor.TYPE_ACCELEROMETER == event.sensor.type || Sensor.TYPE_MAGNETIC_FIELD == event.sensor.type)) {
            listener.onSensorEvent(event)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
