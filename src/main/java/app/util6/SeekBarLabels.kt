package app.util6

import com.valmevik.camera.edit.view.VLSeekBar

/*
 * The editor bars' track colour and value label in extension form (the effect panel's
 * seekBar.trackColor(active) / seekBar.formatProgress(value)); the work is AppUtils' trackColor
 * and formatPercent (AppUtils.2.kt until VLSeekBar builds).
 */

fun VLSeekBar.trackColor(active: Boolean): Int = trackColor(this, active)

fun VLSeekBar.formatProgress(value: Float): String = formatPercent(this, value)
