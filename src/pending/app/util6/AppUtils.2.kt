package app.util6

import com.valmevik.camera.edit.view.VLSeekBar

// The rest of AppUtils.kt: what needs VLSeekBar (waits on camera.CameraController2). Move it
// back into AppUtils.kt once that compiles, then delete this file.

/**
 * Truncates toward zero: 0.456 gives "45".
 */
fun formatPercent(seekBar: VLSeekBar, value: Float): String = (value * 100).toInt().toString()

fun trackColor(seekBar: VLSeekBar, active: Boolean): Int = if (active) -3881788 else -12237499

object AppUtils {

    @JvmStatic
    fun trackColor(bar: VLSeekBar, active: Boolean): Int = app.util6.trackColor(bar, active)

    @JvmStatic
    fun resolveIndex(bar: VLSeekBar, active: Boolean): Int = app.util6.trackColor(bar, active)

    @JvmStatic
    fun defaultProgress(bar: VLSeekBar, active: Boolean): Int = app.util6.trackColor(bar, active)

    @JvmStatic
    fun progressLabel(bar: VLSeekBar, value: Float): String = formatPercent(bar, value)

    @JvmStatic
    fun formatProgress(bar: VLSeekBar, value: Float): String = formatPercent(bar, value)

    @JvmStatic
    fun formatValue(bar: VLSeekBar, value: Float): String = formatPercent(bar, value)
}
