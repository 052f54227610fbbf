package app.camera.ui

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import app.camera.AspectRatio
import app.camera.CaptureType
import com.valmevik.camera.camera.view.CameraPreviewView
import com.valmevik.camera.camera.view.CameraThumbnailContainerView

/*
 * CameraPreviewObserver2's names for members its receivers hold under other names (no receiver is
 * edited here).
 */

/**
 * CameraPreviewView builds its LiveEventBus/LiveData observers as FunctionObserver(view, mode): each
 * is the preview's observer for that mode, CameraPreviewObserver2.
 */
fun FunctionObserver(preview: CameraPreviewView, mode: Int): Observer<Any?> = CameraPreviewObserver2(preview, mode)

fun CameraPreviewView.startShotTimer() = startTimer()

fun CameraPreviewView.updateLayoutForOrientation() = updateLayout()

/** The last shot's thumbnail: reset(timestamp, image, playShutterSound). */
fun CameraPreviewView.showLastFrameThumbnail(imageId: Long, bitmap: Bitmap?, playShutterSound: Boolean) =
    reset(imageId, bitmap, playShutterSound)

fun CameraPreviewView.Companion.onFilterPopChanged(view: CameraPreviewView, showing: Boolean?) =
    onFilterShowingChanged(view, showing)

fun CameraPreviewView.Companion.onCaptureModeChanged(view: CameraPreviewView, type: CaptureType?) =
    onCaptureTypeChanged(view, type!!)

fun CameraPreviewView.Companion.onCameraStateChanged(view: CameraPreviewView, ratio: AspectRatio?) =
    onAspectRatioChanged(view, ratio!!)

val CameraThumbnailContainerView.exif
    get() = getExif()

/** Whether the last shot's thumbnail is on screen. */
val CameraThumbnailContainerView.isPreviewing
    get() = isShowing
