package com.valmevik.camera.camera.view

import android.view.View
import app.filter2.CameraConst
import app.filter2.ExifUtils
import app.filter2.LutFilter
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.internal.measurement.x4_2

/*
 * Names the camera's small views call on receivers that hold the member under another name
 * (no receiver is edited here).
 */

/**
 * Runs block on the view's layout params typed as T and sets them back; canLockUI (the top-bar
 * buttons' flag) also redraws the view (app.viewutil's updateLayoutParams, fullInvalidate).
 */
@JvmName("updateLayoutParamsLockable")
fun <T> View.updateLayoutParams(canLockUI: Boolean, block: T.() -> Any?) =
    app.viewutil.updateLayoutParams<T>(this, canLockUI) { it.block() }

/** One entry of the flash button's mode cycle (off, on, torch). */
class FlashModeOption<T>(val mode: T)

/** The filter's preview drawable, in the call form the introduction popup uses. */
fun LutFilter.getPreviewRes(): Int = previewRes

/** RequestBuilder.error(resId) under its minified name: the drawable shown when the load fails. */
fun <T> RequestBuilder<T>.k(resId: Int): RequestBuilder<T> = error(resId)

/**
 * Whether a popup that locks orientation changes is showing (the filter introduction sets it on
 * show and clears it on dismiss): CameraConst.lockOrientationChange.
 */
var ExifUtils.cacheReady: Boolean
    get() = CameraConst.lockOrientationChange
    set(value) {
        CameraConst.lockOrientationChange = value
    }

/** The preview's averaged frame rate over its last ten frames (role 21's g()). */
fun x4_2.targetFps(): Float = g()
