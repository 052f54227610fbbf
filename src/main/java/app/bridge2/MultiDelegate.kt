package app.bridge2

import android.util.Size
import app.frame.MosaicType
import app.gl.filter.PreviewSource
import app.imagepicker.ImageItem
import app.imagepicker.ImageItemListener
import android.view.View
import colorpie.ColorPieListener
import com.valmevik.camera.edit.view.preset.EffectEditView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import app.util4.AppUtil
import camera.CameraController2
import com.bumptech.glide.manager.o_2
import com.valmevik.camera.camera.view.ValmevikSurfaceView

/**
 * Small roles merged into one class, chosen by [kind]; [b] is the role's owner. 23 = the draw
 * delegate of ValmevikSurfaceView's GLDrawer (the render thread creates it on surface creation): the
 * view's render thread surfaces (preview, and the encoder's while recording) and the recording's
 * frame time and rotation.
 */
class MultiDelegate(@JvmField val kind: Int, @JvmField val b: Any?) : PreviewSource, ImageItemListener, ColorPieListener {

    private val view: ValmevikSurfaceView get() = b as ValmevikSurfaceView

    /** The canvas the preview's frames are encoded into: the camera frame size, else the view's size. */
    override fun getSize(): Size {
        val view = b as ValmevikSurfaceView
        return view.frameSize ?: Size(view.width, view.height)
    }

    /** The latest camera frame's time (ns), less the time the recording has been paused. */
    override fun getTimestamp(): Long {
        val timestamp = view.surfaceTexture?.timestamp ?: System.nanoTime()
        return timestamp - (CameraController2.instance?.videoRecorder?.pausedDurationNanos ?: 0L)
    }

    override fun getPrimaryManager(): o_2? = view.renderer?.glideFrameManager

    /** The encoder's input surface (render message 1003), while a recording has one. */
    override fun getSecondaryManager(): o_2? = view.renderer?.glideFrameManagerSecondary

    /** How far the frame is turned in the video: the recording's orientationDegrees. */
    override fun getRotation(): Int = CameraController2.instance?.videoRecorder?.orientationDegrees ?: 0

    /** The screen rotation the frame is shown in (as the render thread sets FrameState.frameIndex). */
    override fun getFrameIndex(): Int = AppUtil.getLogicalRotation()

    override fun getCameraId(): Int = CameraController2.instance?.currentCamera?.id?.toIntOrNull() ?: -1

    /** The camera texture and both sizes are known (the render thread draws only then). */
    override fun isReady(): Boolean = view.surfaceTexture != null && view.previewSize != null && view.outputSize != null

    /** Frames go to the encoder once encoding started (ControllerTask), except while paused. */
    override fun isRecording(): Boolean =
        view.encoding && CameraController2.instance?.videoRecorder?.isPaused != true

    /** Forgets the encode start time. */
    override fun reset() {
        view.lastFrameTime = 0L
    }

    /**
     * 12: a date-stamp font was tapped in the effect editor (none, digital, pixel); the stamp takes
     * it, as the grain, glitch and texture strips do with theirs.
     */
    override fun onItemClick(position: Int, item: ImageItem, view: View) {
        val editView = b as EffectEditView
        editView.effectData.mosaicState.mosaicType = item.payload as MosaicType
        editView.listener?.onEffectChanged(editView.effectData)
        editView.refresh()
    }

    /**
     * 19: the shadow pie's point moved (the highlight pie's twin, ColorJitterRecyclerListener 20):
     * the pie shows hue as a reversed angle, turned back into 0..1 here.
     */
    override fun onHueSaturationChanged(hueAngle: Float, saturation: Float) {
        val page = b as SplitTonePageView
        val params = page.currentParams
        params.shadowHue = (360f - hueAngle) / 360f
        params.shadowSaturation = saturation
        page.listener?.onParamsChanged(params)
        page.updateControls()
    }
}
