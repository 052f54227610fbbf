package camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.DngCreator
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.media.AudioRecord
import android.media.ExifInterface
import android.media.Image
import android.media.ImageReader
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Surface
import androidx.fragment.app.FragmentActivity
import brightness.BrightnessManager
import codec.CodecRegistry
import codecinfo.CodecDescriber
import com.android.billingclient.api.w_2
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.data.LoginContent
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.q1_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.camera.view.ValmevikSurfaceView
import common.ValueHolder
import compare.TypedComparator
import app.camera.AspectRatio
import app.camera.CameraMode
import app.camera.CameraParam
import app.camera.CaptureType
import app.camera.FlashMode
import app.camera.FocusMode
import app.camera.MeteringMode
import app.camera.BitrateLevel as PhotoSizeLevel
import config.VideoInfo
import app.camera.VideoResolution
import app.camera.ui.TaskRunnable
import encoder.AudioDrainCallback
import encoder.VideoDrainCallback
import exif.ExifSettings
import ext.adjustTo
import ext.area
import ext.aspect
import ext.fitIn
import ext.normalized
import ext.rotated
import ext.threadName
import app.util7.toLandscape
import app.util7.toPortrait
import filter.CreationType
import filter.InputDepositor
import geometry.toSize
import gl.GlTask
import helper.FpsTester
import helper.HFR3DHelper
import helper.LensSwitchGuard
import helper.MeteringHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lens.focalLengthIn35mm
import mathutil.interpolate
import app.image.MediaSaveHelper
import naming.aeModeName
import permission.Permissions
import photo.PhotoExifFactory
import record.RecordCallback
import app.encoder.AudioEncodeThread
import recorder.CodecCreateHelper
import recorder.VideoEncodeThread
import app.encoder.VideoWriter
import camera.SourceState
import version.library.ControllerCallback
import storage.StoragePaths
import store.AlbumSaver
import surface.SurfaceListener
import tasks.ControllerRunnable
import ui.SurfaceViewTask
import app.util4.AppUtil
import app.camera.login.CameraViewModel as PhotoViewModel
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Constructor arguments are kept for the controller's life: most setters mutate settings in place,
 * viewModel's LiveData mirrors fps, focus, metering, aspect and camera-mode changes, and init
 * installs a listener on surfaceView and starts three HandlerThreads.
 */
class CameraController2(
    val fragmentActivity: FragmentActivity,
    @JvmField val settings: CameraParam,
    @JvmField val viewModel: PhotoViewModel,
    val surfaceView: ValmevikSurfaceView,
    val eventListener: ControllerCallback
) : CameraState2 {

    companion object {

        /**
         * Static handle to a controller; setZoom reads the lens from instance?.currentCamera, not
         * from this object, when it computes the 35 mm focal length on the isFrontCamera path.
         */
        @JvmField
        var instance: CameraController2? = null

        /**
         * Fetched once through the application's system service lookup when the companion is first
         * touched, so every controller shares the same manager.
         */
        @JvmField
        val cameraManager: CameraManager =
            BaseApp.Companion.instance().getSystemService("camera") as CameraManager

        /**
         * 在 ranges 中找到上下界都不小于 fps 且与 fps 距离之和最小的 range
         */
        @JvmStatic
        fun findNearestRange(fps: Int, ranges: Array<Range<Int>>): Range<Int>? {
            // Sentinel larger than any realistic distance; a range whose distance is 999999 or
            // more is never picked, and with no qualifying range, including an empty array, the
            // result stays null.
            var minDiff = 999999
            var result: Range<Int>? = null
            for (range in ranges) {
                // Both bounds must be at or above fps, so for fps 120 a range [30,120] is skipped;
                // among [120,120], [120,240] and [240,240] the distances are 0, 120 and 240,
                // giving [120,120]. Ties keep the first range found.
                if (range.lower >= fps && range.upper >= fps) {
                    val diff = abs(range.upper - fps) + abs(range.lower - fps)
                    if (diff < minDiff) {
                        result = range
                        minDiff = diff
                    }
                }
            }
            return result
        }
    }

    /**
     * Focus task created by triggerFocus when the focus mode is AFS; otherwise it keeps whatever
     * it held.
     */
    var afsFocusTask: FocusTask? = null
    var pendingFocusTask: FocusTask? = null
    var previewSurface: Surface? = null
    var surfaceVersion = 0
    var captureSize: Size? = null
    /**
     * Re-entry guard for createCaptureSession: set at its start and cleared before that method
     * returns, whether it waited for a surface or issued the session request.
     */
    var creatingSession = false
    /**
     * RAW pair consumed by doSaveRAWPhoto, which nulls both after a failed write or a completed
     * save.
     */
    @JvmField var dngCreator: DngCreator? = null
    @JvmField var rawImage: Image? = null
    @JvmField var captureRequest: CaptureRequest? = null
    /**
     * Non-null from the start of a recording set-up; while it is set, toggleRecordVideo treats a
     * call as a stop request, and releaseFailedRecorder clears it after a failed set-up.
     */
    @JvmField var videoRecorder: VideoWriter? = null
    /**
     * toggleRecordVideo recreates this only for the Normal scene, storing the AudioRecord in its c
     * field and twice the minimum record buffer size in its b field; other scenes leave it null.
     */
    var audioHelper: w_2? = null
    var focusStartTime: Long = 0
    var lastFrameTime: Long = 0
    var pendingFlag = false
    /**
     * Reset to 0 at the start of each recording.
     */
    var recordStartOffset: Long = 0
    /**
     * Lens chosen by updateCamera; null after resetCameraState, which makes setZoom and
     * getCameraSupportVideoInfo bail out early.
     */
    var currentCamera: CameraInfo? = null
    var recordDuration: Long = 0
    /**
     * Characteristics of the open lens; most size, fps and exposure queries return early or fall
     * back to defaults while this is null.
     */
    @JvmField var characteristics: CameraCharacteristics? = null
    var cameraDevice: CameraDevice? = null
    /**
     * Wrapper of the current session; createCaptureSession releases the old one and replaces it,
     * and its state gates setCameraRepeatingRequest2 and setAspectRadio.
     */
    var captureSession: SessionStateWrapper? = null
    /**
     * The one builder every control writes into; changes reach the camera only when
     * setCameraRepeatingRequest2 rebuilds the repeating request from it.
     */
    @JvmField var previewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Reader for full-size stills, rebuilt by setupTakePhotoImageReader; its surface joins the
     * session outputs only in Photo mode.
     */
    var photoImageReader: ImageReader? = null
    /**
     * Small YUV reader whose frames are delivered to histogramListener on the histogram thread; it
     * is left out of high-speed sessions.
     */
    var histogramImageReader: ImageReader? = null
    /**
     * Latest preview result; it feeds getExposureCompensation, the focus-distance log in
     * updateCamera, the per-photo session data in takePhoto and the fps log when recording starts.
     */
    var lastCaptureResult: CaptureResult? = null
    var frameCount = 0
    var lastHistogramTime: Long = 0
    var pinchScale = 0f
    var uiState: CameraUiState? = null

    /**
     * Set to Closed whenever updateCamera starts opening a lens or lacks permission;
     * setupHistogramImageReader refuses to run unless this reads Opened.
     */
    var cameraState = CameraState.Closed
    /**
     * Selects which zoom range, flash mapping, metering flip and focal-length path apply
     * throughout the class; it starts true.
     */
    var isFrontCamera = true
    /** The flash button's names: its settings, and whether the back camera is open (settings.isBackCamera). */
    val parameters: CameraParam get() = settings
    val isBackCamera: Boolean get() = settings.isBackCamera
    /**
     * Zoom last applied by setZoom and broadcast on the event bus; resetCameraState puts it back
     * to 1 when zeroZoom is true.
     */
    var zoomBase = 1f
    var colorTemperature = 6500
    val photoListener = ImageItemListener(this)
    val histogramListener = PhotoImageListener()
    /**
     * Placeholder 100x100 until callOnCameraOutputSizeChanged computes a real size;
     * resetCameraState restores it when the preview surface is dropped, so the next size
     * computation counts as a change and the views are updated.
     */
    var previewSizeField: Size = Size(100, 100)
    val previewSize: Size get() = previewSizeField
    var frameSizeField: Size = Size(100, 100)

    /**
     * Looper threads made in init: cameraHandler carries device, capture and photo-reader
     * callbacks, workerHandler the lens-switch and delayed camera commands, histogramHandler the
     * histogram reader.
     */
    lateinit var cameraHandler: Handler
    lateinit var workerHandler: Handler
    lateinit var histogramHandler: Handler
    /**
     * Assigned in init before its prepare() is launched on Dispatchers.Default, so prepare runs
     * concurrently with whatever the caller does next.
     */
    private lateinit var cameraCharacteristicsHelper: CameraCharacteristicsHelper

    init {
        // Scope for the single background prepare() below; no field keeps a reference to it.
        val scope = CoroutineScope(Dispatchers.Default)
        surfaceView.listener = SurfaceListener(11, this)
        val cameraThread = HandlerThread("camera").apply { start() }
        cameraHandler = Handler(cameraThread.looper)
        val workerThread = HandlerThread("worker").apply { start() }
        workerHandler = Handler(workerThread.looper)
        AppUtil.logInfo("CameraController2", "init, cameraThreadId: " + cameraThread.threadId + " workerThreadId: " + workerThread.threadId)
        val histogramThread = HandlerThread("histogram").apply { start() }
        histogramHandler = Handler(histogramThread.looper)
        AppUtil.logInfo("CameraController2", "init, histogramThreadId: " + histogramThread.threadId)
        cameraCharacteristicsHelper = CameraCharacteristicsHelper(cameraManager, this)
        scope.launch { cameraCharacteristicsHelper.prepare() }
    }

    /**
     * Photo sizes for the open lens, set by the JPEG path of setupTakePhotoImageReader and indexed
     * there by the photo size level's ordinal.
     */
    var supportedPhotoSizes: List<Size> = emptyList()
    /**
     * Ordering used to pick the smallest YUV size for the histogram reader and the largest YUV
     * size for YUV stills.
     */
    val sizeComparator = TypedComparator(7)
    val sessionCallback = SessionCallback(this, 0)
    /**
     * Callbacks handed to updateCamera; they are all run when a requested lens is already open.
     */
    val fpsChangeListeners = ArrayList<() -> Unit>()
    /**
     * Session-creation task; createCaptureSession removes any queued copy from the worker after it
     * has run, so a pending duplicate does not build a second session.
     */
    val createSessionTask: Runnable = ControllerRunnable(11, this)
    /**
     * Single-thread executor passed to SessionConfiguration, so session state callbacks arrive in
     * order and off the camera thread.
     */
    private val sessionExecutor = Executors.newSingleThreadExecutor()
    /**
     * Steps of the flash-photo flow; takePhoto starts the pre-capture sequence only while this is
     * Idle.
     */
    var captureFlowState = CaptureFlowState.Idle
    var sceneMode = CaptureMode.Normal
    var zoom = 1f
    /**
     * Temperature stored by setWhiteBalance.
     */
    @JvmField var whiteBalance = 6500
    /**
     * Zoom recorded each time setZoom applies a crop; updateConfigWhenCaptureSessionOnReady
     * restores it after a session rebuild that zoom did not cause.
     */
    var previousZoom = 1f
    /**
     * Mirrors whether the builder's AE mode is ON: the ISO and exposure-time setters clear it,
     * setEV sets it.
     */
    var autoExposure = true
    var autoWhiteBalance = true
    val previewViews = ArrayList<PreviewSizeListener>()

    /** The preview views' list under the name the preview screen adds them with. */
    val surfaceListeners: ArrayList<PreviewSizeListener> get() = previewViews

    /** The capture callback's name for [captureFlowState]. */
    var stateForFlashTakePhoto: CaptureFlowState
        get() = captureFlowState
        set(value) {
            captureFlowState = value
        }

    /**
     * The function getExposureCompensation() and this property's getter would share the Java name
     * getExposureCompensation with no parameters; JvmName renames the getter so both compile.
     */
    @get:JvmName("exposureCompensationValue")
    val exposureCompensation: Float get() = getExposureCompensation()

    /** The last ISO, exposure time, EV and white balance posted to the views (each change is posted once). */
    var lastIso = 0
    var lastUpdateTime = 0L
    var exposureComp = 0f
    var whiteBalanceTemp = 0

    /** The last still-capture request, and when metering last started (the metering check waits 500 ms). */
    var lastRequest: CaptureRequest? = null
    var lastCaptureTime = 0L

    /**
     * Overload used when a freshly opened device needs its first session; the from label is fixed.
     */
    fun createCaptureSession(reason: CameraAction) = createCaptureSession(reason, "onCameraOpened")

    /**
     * Spelling bridge to setAspectRadio.
     */
    fun setAspectRatio(radio: AspectRatio, from: String) = setAspectRadio(radio, from)

    /**
     * Nothing happens, not even the autoExposure flag, until a builder exists. Turning AE off
     * re-sends the stored ISO and exposure time, because with AE off the sensor uses the manual
     * values the request carries.
     */
    override fun setExposureAuto(b: Boolean) {
        previewRequestBuilder?.apply {
            autoExposure = b
            if (b) {
                set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            } else {
                set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
                set(CaptureRequest.SENSOR_SENSITIVITY, settings.iso)
                set(CaptureRequest.SENSOR_EXPOSURE_TIME, settings.exposureTimeNS)
            }
            c_2.b()
            c_2.a_4.C(3, "CameraController2 - setExposureAuto $b")
            setCameraRepeatingRequest2()
        }
    }

    /**
     * Any ISO change switches AE off and pairs the new ISO with the stored exposure time, so both
     * manual values go out in the same request; settings.iso keeps the value for later AE-off
     * requests.
     */
    override fun setExposureISO(iso: Int) {
        previewRequestBuilder?.apply {
            autoExposure = false
            set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
            set(CaptureRequest.SENSOR_SENSITIVITY, iso)
            set(CaptureRequest.SENSOR_EXPOSURE_TIME, settings.exposureTimeNS)
            settings.iso = iso
            c_2.a_4.C(4, "CameraController2 - setExposureISO $iso")
            setCameraRepeatingRequest2()
        }
    }

    /**
     * Mirror of setExposureISO: the new time is paired with the stored ISO, AE goes off, and
     * settings.exposureTimeNS keeps the time for later manual requests.
     */
    override fun setExposureTime(exposureTimeNS: Long) {
        previewRequestBuilder?.apply {
            autoExposure = false
            set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
            set(CaptureRequest.SENSOR_SENSITIVITY, settings.iso)
            set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTimeNS)
            settings.exposureTimeNS = exposureTimeNS
            val nanosPerSecond = 1000000000L
            // Log text as a shutter fraction with integer division: 8,000,000 ns gives 1/125,
            // 3,000,000 ns gives 1/333, 2,000,000,000 ns gives 2/1, and 0 stays 0 so nothing
            // divides by zero.
            val readable = if (exposureTimeNS == 0L) {
                "0"
            } else if (exposureTimeNS < nanosPerSecond) {
                "1/" + nanosPerSecond / exposureTimeNS
            } else {
                "" + exposureTimeNS / nanosPerSecond + "/1"
            }
            c_2.a_4.C(4, "CameraController2 - setExposureTime $readable")
            setCameraRepeatingRequest2()
        }
    }

    /**
     * In Video mode the fps also decides the session type: high speed above 60, or for 50 and 60
     * when the resolution's VideoInfo does not mark 60 fps as fine in a normal session. A mismatch
     * tears down and rebuilds the session; otherwise the range goes into the builder and is
     * re-sent. Photo mode just sets a fixed range.
     */
    override fun setFPS(fps: Int, reason: FpsCommand) {
        if (settings.captureMode == CaptureType.Video) {
            val isHighSpeedSession = captureSession?.session is CameraConstrainedHighSpeedCaptureSession
            val aeAvailableTargetFPSRanges = characteristics?.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
            val supportedMaxFPS = aeAvailableTargetFPSRanges
                ?.map { range -> maxOf(range.upper, range.lower) }
                ?.maxOrNull()
            AppUtil.logInfo("CameraController2", "setFPS（视频模式）, reason: $reason $fps aeAvailableTargetFPSRanges: ${Arrays.toString(aeAvailableTargetFPSRanges)} supportedMaxFPS=$supportedMaxFPS 当前是否为highSpeedSession=$isHighSpeedSession")

            // 是否按高速 session 的 fps 范围来匹配
            var useHighSpeedSession = true
            // 1: 沿用当前 session，需要重新下发请求；0: session 已重新创建
            var needUpdateCaptureSession: Int
            // The 60 fps probe leaves settings and the view model alone and forces normal-session
            // matching on whatever session is current.
            if (reason != FpsCommand.Test60FPS) {
                settings.fps = fps
                viewModel.fps.value = fps

                // Only 50 and 60 fps consult the VideoInfo; with no entry the rule falls back to
                // fps above 60. So 120 means high speed, 60 with is60FPSUseNormalSession true
                // means normal, and 60 without a VideoInfo means normal.
                val fpsRangeForMode = if (fps == 50 || fps == 60) getVideoInfoForMode() else null
                val needUseHighSpeedSession = if (fpsRangeForMode != null) {
                    !fpsRangeForMode.is60FPSUseNormalSession
                } else {
                    fps > 60
                }
                if (needUseHighSpeedSession) {
                    // Already high speed: keep the session and just re-send the request.
                    if (captureSession?.session is CameraConstrainedHighSpeedCaptureSession) {
                        needUpdateCaptureSession = 1
                    } else {
                        AppUtil.logInfo("CameraController2", "setFPS, 需要使用 highSpeed, 但当前不是，重新创建 captureSession")
                        // Repeating is stopped and in-flight captures dropped before the other
                        // session type is built; needUpdateCaptureSession 0 skips re-sending on
                        // the old session.
                        stopCaptureSession()
                        captureSession?.session?.abortCaptures()
                        createCaptureSession(CameraAction.SetFps, "setFPS,要使用高速session，但当前不是高速session")
                        needUpdateCaptureSession = 0
                    }
                } else {
                    if (captureSession?.session !is CameraConstrainedHighSpeedCaptureSession) {
                        needUpdateCaptureSession = 1
                        useHighSpeedSession = false
                    } else {
                        AppUtil.logInfo("CameraController2", "setFPS, 不需要使用 highSpeed, 重新创建 captureSession")
                        stopCaptureSession()
                        captureSession?.session?.abortCaptures()
                        createCaptureSession(CameraAction.SetFps, "setFPS,要使用普通session")
                        useHighSpeedSession = false
                        needUpdateCaptureSession = 0
                    }
                }
            } else {
                needUpdateCaptureSession = 1
                useHighSpeedSession = false
            }

            // Default range pins both bounds to fps, so 30 gives [30,30].
            var targetFpsRange: Range<Int> = Range(fps, fps)

            // 高速 session 的 fps 范围需要精确匹配
            if (captureSession?.session is CameraConstrainedHighSpeedCaptureSession || useHighSpeedSession) {
                // Matching by the VideoInfo list also runs when useHighSpeedSession stayed true
                // while the current session object is still a normal one, as right after a
                // high-speed rebuild was requested.
                val highSpeedRangeList = getVideoInfoForMode()?.fpsRanges
                if (highSpeedRangeList != null) {
                    val nearestRange = findNearestRange(fps, highSpeedRangeList)
                    if (nearestRange == null) {
                        AppUtil.logError("CameraController2", "setFPS, error: 无法找到一个合适的highSpeed fps range, fps=$fps, highSpeedRangeList=${Arrays.toString(highSpeedRangeList)}")
                        // No advertised range at or above fps: return before touching the builder,
                        // so the previous range stays in place.
                        return
                    }
                    targetFpsRange = nearestRange
                    AppUtil.logInfo("CameraController2", "setFPS, reason: $reason $fps 因为是highSpeedSession，所以最终的range为 $targetFpsRange highSpeedRange: ${Arrays.toString(highSpeedRangeList)}")
                } else {
                    // With no VideoInfo ranges the plain [fps,fps] range is used anyway.
                    AppUtil.logError("CameraController2", "setFPS, error: 无法找到一个合适的highSpeed fps range，因为 highSpeedFpsRangeList is null, fps=$fps")
                }
            }
            previewRequestBuilder?.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, targetFpsRange)
            if (needUpdateCaptureSession != 0) {
                setCameraRepeatingRequest2()
            }
        } else {
            val aeAvailableTargetFPSRanges = characteristics?.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
            val supportedMaxFPS = aeAvailableTargetFPSRanges?.map { range -> maxOf(range.upper, range.lower) }?.maxOrNull()
            val msg = "setFPS（照片模式）, reason: $reason $fps aeAvailableTargetFPSRanges: ${Arrays.toString(aeAvailableTargetFPSRanges)} supportedMaxFPS=$supportedMaxFPS"
            c_2.a_4.C(4, "CameraController2 - $msg")
            previewRequestBuilder?.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(fps, fps))
            setCameraRepeatingRequest2()
        }
    }

    /**
     * AFC maps to continuous-picture AF, AFS to single AF driven by triggerFocus, and MF turns AF
     * off and sets focus distance 0, which camera2 treats as infinity.
     */
    override fun setFocusMode(mode: FocusMode) {
        c_2.a_4.C(4, "CameraController2 - setFocusMode $mode")
        settings.focusMode = mode
        viewModel.focusMode.value = mode
        when (settings.focusMode) {
            FocusMode.AFC -> previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            FocusMode.AFS -> previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
            FocusMode.MF -> {
                previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF)
                previewRequestBuilder?.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0f)
            }
        }
        setCameraRepeatingRequest2()
    }

    override fun setMeteringMode(m: MeteringMode) {
        settings.meteringMethod = m
        val meteringRectangleArr: Array<MeteringRectangle> = arrayOf(MeteringRectangle(0, 0, 100, 100, 100))
        previewRequestBuilder?.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRectangleArr)
        setCameraRepeatingRequest2()
        viewModel.meteringMode.value = m
    }

    /**
     * The level is stored and persisted only in Programmed and Manual modes; other modes still
     * rebuild the reader, which then uses photoSizeLevel()'s High.
     */
    override fun setPhotoSizeLevel(level: PhotoSizeLevel) {
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - setPhotoSizeLevel $level")
        if (settings.mode.isOneOfThem(CameraMode.Programmed, CameraMode.Manual)) {
            settings.photoSizeLevel = level
            val index = level.ordinal
            MMKV.g().h(index, "key_last_photo_size_level")
        }

        // photoSize 影响 takePhotoImageReader
        stopCaptureSession()
        // The session is stopped first because its outputs include the old reader's surface, which
        // setupTakePhotoImageReader closes when it makes the new reader.
        setupTakePhotoImageReader()
        createCaptureSession(CameraAction.SetPhotoSize, "setPhotoSizeLevel")
    }

    /**
     * Drops per-lens references; closeSession true also forgets the preview surface and returns
     * both sizes to the 100x100 placeholders, while false keeps them so a zoom-driven switch
     * reuses the preview. The device is not closed here; stopCamera and updateCamera close it
     * themselves.
     */
    fun resetCameraState(closeSession: Boolean, zeroZoom: Boolean) {
        if (zeroZoom) zoomBase = 1F
        currentCamera = null
        captureSession?.release()
        cameraDevice = null
        characteristics = null
        captureSession = null
        if (closeSession) {
            previewSurface = null
            frameSizeField = Size(100, 100)
            previewSizeField = Size(100, 100)
        }
    }

    /**
     * Marks white balance manual and stores the temperature, then locks AWB with the AWB mode left
     * on auto.
     */
    override fun setWhiteBalance(temperature: Int) {
        autoWhiteBalance = false
        whiteBalance = temperature
        previewRequestBuilder?.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO)
        previewRequestBuilder?.set(CaptureRequest.CONTROL_AWB_LOCK, true)
        setCameraRepeatingRequest2()
    }

    /**
     * Clamps z to getZoomRange, may post a lens switch, updates the focal-length settings, and
     * writes a centred crop, plus CONTROL_ZOOM_RATIO on logical lenses from Android R, before
     * re-sending the request. Nothing is applied without a lens and characteristics, and only the
     * clamp and switch happen without a builder.
     */
    override fun setZoom(z: Float, needChange: Boolean, from: String) {
        AppUtil.logInfo("CameraController2", "setZoom ---------- start --------- zoom=$z 是否需要切换镜头=$needChange from: $from")
        if (currentCamera == null) {
            AppUtil.logDebug("CameraController2", "setZoom, error: 无法设置，因为当前的 currentCameraId = null")
            return
        }
        if (characteristics == null) {
            AppUtil.logDebug("CameraController2", "setZoom, error: 无法设置，因为当前的 currentCameraCharacteristic = null")
            return
        }

        val zoomRange = getZoomRange()
        AppUtil.logInfo("CameraController2", "setZoom, 当前镜头 $currentCamera zoomRange: ${zoomRange.lower} - ${zoomRange.upper}")

        // With the non-front range 1 to 1.5, z 3 becomes 1.5 and z 0.5 becomes 1.
        val zoom = if (z < zoomRange.lower) zoomRange.lower else if (z > zoomRange.upper) zoomRange.upper else z
        this.zoom = zoom

        // A lens switch is posted only when asked for, in one of these modes, while not recording
        // video, and with time-lapse and the lens guard idle; it runs later on the worker thread,
        // so this call still applies zoom on the current lens.
        if (needChange && settings.mode.isOneOfThem(
                CameraMode.Manual,
                CameraMode.Programmed,
                CameraMode.Auto,
                CameraMode.Timelapse,
                CameraMode.LightTrail
            ) && (settings.captureMode != CaptureType.Video || !isRecording()) &&
            !TimelapseRunner.isRunning && !LensSwitchGuard.isLocked
        ) {
            AppUtil.logInfo("CameraController2", "setZoom, 需要切换镜头，即将调用 updateCamera")
            workerHandler.post(CameraCommandRunnable(this, 6))
        }

        if (previewRequestBuilder != null) {
            zoomBase = zoom
            LiveEventBus.get<Any>("Camera_Zoom_Changed").post(zoomBase)

            // Logical lenses take the full zoom; a physical lens divides by its own ratio, so zoom
            // 4 on a lens with zoomRatio 2 crops by 2.
            var zoomForCurrentDevice = if (currentCamera!!.logical) zoom else zoom / currentCamera!!.zoomRatio

            // The focal-length and focus-distance bookkeeping below only writes settings and does
            // not touch the request.
            if (isFrontCamera) {
                val helper = getCameraCharacteristicsHelper()
                val targetZoom = this.zoom
                val instanceCamera = instance?.currentCamera
                // Logical lens: lowerCamera ends as the last physical camera with zoomRatio at or
                // below the target and upperCamera as the first at or above it, brackets that make
                // sense when physicalCameras() is ordered by zoomRatio.
                val focalLength: Float = if (instanceCamera != null && instanceCamera.logical) {
                    val physicalCameras = instanceCamera.physicalCameras()
                    c_2.b()
                    c_2.a_4.C(3, "CameraCharacteristicsHelper - getBackCameraFocalLengthIn35mmByZoom 正在使用逻辑镜头，打印一下内部镜头的序列 -------------- zoom: $targetZoom")
                    var lowerCamera: CameraInfo? = null
                    var upperCamera: CameraInfo? = null
                    for (camera in physicalCameras) {
                        val cameraZoom = camera.zoomRatio
                        if (targetZoom >= cameraZoom) {
                            lowerCamera = camera
                        }
                        if (upperCamera == null && targetZoom <= cameraZoom) {
                            upperCamera = camera
                        }
                        c_2.b()
                        c_2.a_4.C(3, "CameraCharacteristicsHelper - getBackCameraFocalLengthIn35mmByZoom $camera")
                    }
                    c_2.b()
                    c_2.a_4.C(3, "CameraCharacteristicsHelper - getBackCameraFocalLengthIn35mmByZoom 遍历完毕，下界 $lowerCamera 上界 $upperCamera")
                    if (lowerCamera != null && upperCamera != null) {
                        // The same camera on both sides means the zoom sits on its ratio;
                        // otherwise the result is interpolated between the two lenses' 35 mm focal
                        // lengths.
                        if (lowerCamera == upperCamera) {
                            focalLengthIn35mm(lowerCamera.characteristics)
                        } else {
                            interpolate(
                                lowerCamera.zoomRatio,
                                upperCamera.zoomRatio,
                                focalLengthIn35mm(lowerCamera.characteristics),
                                focalLengthIn35mm(upperCamera.characteristics),
                                targetZoom
                            )
                        }
                    } else if (lowerCamera != null) {
                        // Beyond the last lens the focal length scales with zoom: a 3x lens at 77
                        // mm with zoom 6 gives 154 mm.
                        focalLengthIn35mm(lowerCamera.characteristics) * (targetZoom / lowerCamera.zoomRatio)
                    } else if (upperCamera != null) {
                        focalLengthIn35mm(upperCamera.characteristics) * (targetZoom / upperCamera.zoomRatio)
                    } else {
                        // No physical camera brackets the zoom: 26 mm default.
                        26F
                    }
                } else {
                    // Walks consecutive pairs of the helper's frontCameras; with fewer than two
                    // entries the loop is empty, and a zoom outside every pair also leaves 26 mm.
                    val backCameras = helper.frontCameras
                    var result = 26F
                    for (index in 0..backCameras.size - 2) {
                        if (backCameras[index].zoomRatio <= targetZoom && targetZoom <= backCameras[index + 1].zoomRatio) {
                            val lowerZoom = backCameras[index].zoomRatio
                            val upperZoom = backCameras[index + 1].zoomRatio
                            val lowerFocal = focalLengthIn35mm(backCameras[index].characteristics)
                            val upperFocal = focalLengthIn35mm(backCameras[index + 1].characteristics)
                            result = interpolate(lowerZoom, upperZoom, lowerFocal, upperFocal, targetZoom)
                            c_2.b()
                            c_2.a_4.C(3, "CameraCharacteristicsHelper - getBackCameraFocalLengthByZoom zoom=$targetZoom a=$lowerZoom/$lowerFocal b=$upperZoom/$upperFocal result=$result")
                            break
                        }
                    }
                    result
                }
                settings.focalLengthIn35mm = focalLength

                // Focus distance takes the base focal length of the lower lens in the pair
                // bracketing the zoom, or 26 when none does.
                val backCameras = getCameraCharacteristicsHelper().frontCameras
                val currentZoom = this.zoom
                var distance = 26F
                for (index in 0..backCameras.size - 2) {
                    if (backCameras[index].zoomRatio <= currentZoom && currentZoom <= backCameras[index + 1].zoomRatio) {
                        distance = backCameras[index].baseFocalLength()
                        break
                    }
                }
                settings.focusDistance = distance
            } else {
                // Main camera's 35 mm focal length times zoom, so 26 mm at 1.5 gives 39 mm.
                settings.focalLengthIn35mm = focalLengthIn35mm(getCameraCharacteristicsHelper().mainCamera().characteristics) * this.zoom
                settings.focusDistance = getCameraCharacteristicsHelper().mainCamera().baseFocalLength()
            }

            // A lens zoomRatio of 0 makes the division infinite; fall back to the clamped zoom.
            if (zoomForCurrentDevice.isInfinite()) {
                c_2.a_4.C(6, "CameraController2 - setZoom, error: zoomForCurrentDevice is infinite, reset to $zoom")
                zoomForCurrentDevice = zoom
            }
            // The active array size, not the full pixel array, sets the crop coordinates.
            val sensorSize = characteristics?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)?.toSize()

            if (sensorSize != null) {
                previousZoom = zoomBase
                val centerX = sensorSize.width / 2
                val centerY = sensorSize.height / 2
                // Crop half-size is half the array divided by zoom: a 4000x3000 array at zoom 2
                // gives Rect(1000, 750, 3000, 2250).
                val deltaX = sensorSize.width * 0.5 / zoomForCurrentDevice
                val deltaY = sensorSize.height * 0.5 / zoomForCurrentDevice
                val cropRegion = Rect(
                    (centerX - deltaX).toInt(), (centerY - deltaY).toInt(), (centerX + deltaX).toInt(),
                    (centerY + deltaY).toInt()
                )
                // Below 1x the crop would reach past the array (zoom 0.5 on 4000 wide gives left
                // -2000), so it is not set and the previous crop stays.
                if (cropRegion.left >= 0 && cropRegion.top >= 0) {
                    previewRequestBuilder!!.set(CaptureRequest.SCALER_CROP_REGION, cropRegion)
                }
                if (currentCamera!!.logical && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From Android R, logical lenses carry zoom below 1 in the ratio, clamped to
                    // the advertised minimum or 0.6 when none is given: 0.5 with a 0.6 minimum
                    // sends 0.6. Above 1 the ratio stays 1 because the crop already magnifies.
                    if (zoomForCurrentDevice <= 1.0) {
                        // Zoom Ratio 支持 1 以下的值
                        val zoomRatioRange: Range<Float>? = characteristics!!.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
                        val minRatio = zoomRatioRange?.lower ?: 0.6F
                        if (zoomForCurrentDevice < minRatio) {
                            previewRequestBuilder!!.set(CaptureRequest.CONTROL_ZOOM_RATIO, minRatio)
                        } else {
                            previewRequestBuilder!!.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomForCurrentDevice)
                        }
                    } else {
                        previewRequestBuilder!!.set(CaptureRequest.CONTROL_ZOOM_RATIO, 1F)
                    }
                }
                setCameraRepeatingRequest2()
                val msg = "setZoom, zoom=$z zoomForCurrentDevice=$zoomForCurrentDevice cropRegion=$cropRegion sensorSize=$sensorSize cam=$currentCamera zoomRange=${zoomRange.lower}-${zoomRange.upper}"
                c_2.a_4.C(4, "CameraController2 - $msg")
            } else {
                c_2.b()
                c_2.a_4.C(5, "CameraController2 - setZoom, error: 无法设置zoom，sensorSize(SENSOR_INFO_PIXEL_ARRAY_SIZE) is null")
            }
        } else {
            AppUtil.logWarn("CameraController2", "setZoom, error: 无法设置zoom，previewCaptureRequestBuilder is null")
        }
    }

    /**
     * Needs an Opened device. The old reader is closed first; the new one uses the smallest
     * YUV_420_888 size under sizeComparator, holds up to two images and reports on the histogram
     * thread. A missing stream map returns with no reader.
     */
    fun setupHistogramImageReader() {
        if (cameraState != CameraState.Opened) {
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - setupHistogramImageReader failed, cause: cameraDeviceState not opened")
            return
        }
        histogramImageReader?.close()
        histogramImageReader = null
        val map = characteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
        val yuv420Sizes: Array<Size>? = map.getOutputSizes(ImageFormat.YUV_420_888)
        if (yuv420Sizes == null) {
            histogramImageReader = null
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - setupHistogramImageReader, 无法设置，因为 yuv420sizes is null")
        } else {
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - setupHistogramImageReader, yuv420Sizes: ${Arrays.toString(yuv420Sizes)}")
            val yuv = yuv420Sizes.minWith(sizeComparator)
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - setupHistogramImageReader, yuv.minSize: $yuv")

            val reader = ImageReader.newInstance(yuv.width, yuv.height, ImageFormat.YUV_420_888, 2)
            histogramImageReader = reader
            reader.setOnImageAvailableListener(histogramListener, histogramHandler)
        }
    }

    /**
     * Picks the still reader for the open lens: JPEG lenses use the helper's size list at
     * photoSizeLevel()'s ordinal, others the largest YUV size. The reader holds one image,
     * replaces and closes any earlier reader, and calls photoListener on the camera thread. No
     * characteristics or stream map means no change.
     */
    fun setupTakePhotoImageReader() {
        val it1 = characteristics ?: return
        val it = it1.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return

        val formats = it.outputFormats
        val formatNames = formats.joinToString("") { format -> AppUtil.imageFormatName(format) + ", " }
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - setupTakePhotoImageReader, 支持的图片格式: $formatNames")

        // A lens offering only DEPTH16 gets no reader; its id is blacklisted and a worker command,
        // logged as restartCamera, follows 300 ms later.
        if (formats.size == 1 && formats[0] == ImageFormat.DEPTH16) {
            // 只支持深度图的镜头，加入黑名单不再使用
            if (currentCamera != null) {
                AppUtil.logError("CameraController2", "setupTakePhotoImageReader, 这个镜头: $currentCamera 只支持深度图，因此加入黑名单")
                getCameraCharacteristicsHelper().addToBlacklist(currentCamera!!.id)
                AppUtil.logError("CameraController2", "setupTakePhotoImageReader, postDelay, restartCamera")
                workerHandler.postDelayed(CameraCommandRunnable(this, 3), 300L)
            }
            return
        }

        AppUtil.logInfo("CameraController2", "setupTakePhotoImageReader, 不支持 RAW_SENSOR")
        val jpegTypeSupported = formats.contains(ImageFormat.JPEG)
        if (jpegTypeSupported) {
            val sizes = getCameraCharacteristicsHelper().sizes(characteristics!!)
            supportedPhotoSizes = sizes
            // The size list must have more entries than the level's ordinal, or this index throws.
            val maxSize = sizes[photoSizeLevel().ordinal]
            AppUtil.logInfo("CameraController2", "setupTakePhotoImageReader, photoSizeLevel=${photoSizeLevel()} 最终选择=$maxSize")
            val reader = ImageReader.newInstance(maxSize.width, maxSize.height, ImageFormat.JPEG, 1)
            photoImageReader?.close()
            photoImageReader = reader
            reader.setOnImageAvailableListener(photoListener, cameraHandler)
        } else {
            val yuv420Sizes = it.getOutputSizes(ImageFormat.YUV_420_888)
            AppUtil.logInfo("CameraController2", "setupTakePhotoImageReader, yuv420Sizes: ${Arrays.toString(yuv420Sizes)}")
            // yuv420Sizes must be non-null here; the largest under sizeComparator is taken.
            val maxYUV = yuv420Sizes!!.maxWith(sizeComparator)
            AppUtil.logInfo("CameraController2", "setupTakePhotoImageReader, yuv.maxSize: $maxYUV")
            val reader = ImageReader.newInstance(maxYUV.width, maxYUV.height, ImageFormat.YUV_420_888, 1)
            photoImageReader?.close()
            photoImageReader = reader
            reader.setOnImageAvailableListener(photoListener, cameraHandler)
        }
    }

    /**
     * The session is stopped, then the device is copied to a local and closed on an IO coroutine,
     * since resetCameraState nulls cameraDevice right after; zoomBase goes back to 1 as well.
     */
    fun stopCamera(from: String) {
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - CamCfg, stopCamera 停止相机, from: $from")
        stopCaptureSession()
        val device = cameraDevice
        GlobalScope.launch(Dispatchers.IO) { device?.close() }
        resetCameraState(closeSession = true, zeroZoom = true)
    }

    /**
     * Stopping the repeating request runs on an IO coroutine with its errors ignored, and is
     * skipped when the wrapper is already Closed. The preview surface leaves the builder so no
     * later request targets it until createCaptureSession adds it back, then the wrapper is
     * released.
     */
    fun stopCaptureSession() {
        AppUtil.logInfo("CameraController2", "stopCaptureSession")
        captureSession?.apply {
            if (state == SessionState.Closed) {
                c_2.a_4.C(4, "$tag - stopRepeating 无法执行，因为 state 为 Closed")
            } else {
                GlobalScope.launch(Dispatchers.IO) { runCatching { session?.stopRepeating() } }
            }
        }
        previewSurface?.let {
            previewRequestBuilder?.removeTarget(it)
            AppUtil.logInfo("CameraController2", "stopCaptureSession, captureRequestBuilder移除 surfaceObject target")
        }
        captureSession?.release()
    }

    /**
     * Needs a builder and an open session, else it logs and returns. id keys the
     * TakePhotoSessionManager entry and is the tag on the capture request.
     */
    fun takePhoto(id: Long) {
        if (previewRequestBuilder == null) {
            c_2.b()
            c_2.a_4.C(5, "CameraController2 - takePhoto start, id: $id captureRequestBuilder == null，无法执行后续步骤")
            return
        }

        if (captureSession?.session == null) {
            c_2.b()
            c_2.a_4.C(5, "CameraController2 - takePhoto start, id: $id captureSessionWrapper or session == null，无法执行后续步骤")
            return
        }

        // 判断是否需要打开闪光灯
        if (getFlashMode() == FlashMode.FLASH_ON) {
            // With flash on and the flow Idle, this call starts AE pre-capture without capturing:
            // the isFrontCamera branch also turns the torch on, the other posts a front-flash
            // event. Calls made while the flow is past Idle fall through to the capture below.
            if (isFrontCamera && captureFlowState == CaptureFlowState.Idle) {
                previewRequestBuilder!!.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
                previewRequestBuilder!!.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                captureFlowState = CaptureFlowState.Torching_WaitAutoAEStart
                setCameraRepeatingRequest2()
                c_2.a_4.C(4, "CameraController2 - takePhoto start, id: $id，闪光灯开启，本次拍照请求将打开闪光灯，而不进行拍照")
                return
            }

            if (!isFrontCamera && captureFlowState == CaptureFlowState.Idle) {
                LiveEventBus.get<Any?>("Camera_Flash_FrontFlashOn").post(null)
                previewRequestBuilder!!.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                captureFlowState = CaptureFlowState.Torching_WaitAutoAEStart
                setCameraRepeatingRequest2()
                c_2.a_4.C(4, "CameraController2 - takePhoto start, id: $id，闪光灯开启，本次拍照请求将打开闪光灯，而不进行拍照")
                return
            }
        }

        // Settings, pro flag and last preview result for id are recorded before the capture is
        // issued.
        TakePhotoSessionManager.updateSettings(id, settings)
        TakePhotoSessionManager.setPro(id, checkNeedPro())
        lastCaptureResult?.let { TakePhotoSessionManager.setCaptureResult(id, it) }

        val manager = TakePhotoSessionManager.get(id)
        if (manager != null) {
            manager.orientation = when (getFlashMode()) {
                FlashMode.FLASH_OFF -> "0"
                FlashMode.FLASH_ON -> "1"
                FlashMode.FLASH_TORCH -> "9"
            }
        }

        val filter = FilterState.currentFilter
        val loginContent = AppUtil.userInfo?.content as LoginContent?
        val isUserPro = loginContent != null && loginContent.membership_role_name == "pro" && loginContent.isProNotExpired()
        val msg = "takePhoto 已放入exif数据 id: $id 当前滤镜是否需要会员才能使用: ${filter != null && filter.needPro} 拍照模式: ${settings.mode} 用户是否是会员：$isUserPro TakePhotoSessionManager.count: ${TakePhotoSessionManager.sessions.size} ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - $msg")

        // The photo surface and id tag are added only for this build and removed right after, so
        // the repeating request rebuilt later from the same builder carries neither.
        if (photoImageReader != null) {
            previewRequestBuilder!!.setTag(id)
            previewRequestBuilder!!.addTarget(photoImageReader!!.surface)
        }
        val captureRequest = previewRequestBuilder!!.build()

        if (photoImageReader != null) {
            previewRequestBuilder!!.removeTarget(photoImageReader!!.surface)
            previewRequestBuilder!!.setTag(null)
        }

        // One-shot capture with its own SessionCallback variant on the camera thread; the preview
        // task is posted to the view at the same time, not after the image arrives.
        captureSession?.session?.capture(captureRequest, SessionCallback(this, 1), cameraHandler)

        surfaceView.post(PhotoPreviewTask(this, id, 0))
    }

    /**
     * While videoRecorder is set, a call is a stop: the view stops encoding and drops its input
     * surface, the video thread's handler gets message 1001, and the audio thread's running flag
     * is cleared. Otherwise the method prepares and starts a new recording in place.
     */
    fun toggleRecordVideo(scene: CaptureMode) {
        if (videoRecorder != null) {
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - toggleRecordVideo 请求停止录制")
            surfaceView.encoding = false
            surfaceView.setEncodeInputSurface(null)
            val recorder = videoRecorder!!
            recorder.videoThread?.handler?.sendEmptyMessage(1001)
            recorder.audioThread?.running = false
            return
        }

        // A fresh VideoWriter is set before any prepare step, so a failed set-up can be undone
        // through releaseFailedRecorder.
        recordStartOffset = 0
        isRecordPaused = false
        sceneMode = scene
        videoRecorder = VideoWriter()

        val size: Size
        // Normal scenes take the chosen video resolution fitted to the current aspect; time-lapse
        // and light trail record at the preview frame size.
        if (scene != CaptureMode.TimeLapse && scene != CaptureMode.LightTrail) {
            size = settings.videoResolution().sizeWH().adjustTo(settings.aspect.aspect())
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - getVideoSize, 正常录制视频，大小为 $size")
        } else {
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - getVideoSize, 光轨、延迟摄影模式，size 为 frameSize, $frameSizeField")
            size = frameSizeField
        }

        c_2.b()
        c_2.a_4.C(4, "CodecCreateHelper - getSupportedMaxVideoSize -----------")
        // Largest encode size: across the sorted codecs, the avc max width and height pair with
        // the greatest area wins, and ties keep the earlier codec.
        val codecComparator = CodecCreateHelper.codecComparator
        val sortedCodecs = CodecRegistry.get().videoCodecs.sortedWith(codecComparator)
        var maxVideoSize = Size(0, 0)
        for (info in sortedCodecs) {
            val capabilities = info.getCapabilitiesForType("video/avc")
            val widths = capabilities.videoCapabilities.supportedWidths
            val maxWidth = maxOf(widths.upper, widths.lower)
            val heights = capabilities.videoCapabilities.supportedHeights
            val maxHeight = maxOf(heights.upper, heights.lower)
            val codecSize = Size(maxWidth, maxHeight)
            c_2.b()
            c_2.a_4.C(4, "CodecCreateHelper - getSupportedMaxVideoSize: $codecSize codecInfo: ${CodecDescriber.describe(info)}")
            if (codecSize.area() > maxVideoSize.area()) {
                maxVideoSize = codecSize
            }
        }
        c_2.b()
        c_2.a_4.C(4, "CodecCreateHelper - getSupportedMaxVideoSize 最终最大的大小为：$maxVideoSize")
        AppUtil.logInfo("CameraController2", "getVideoSize, 编码器支持的最大大小为 $maxVideoSize")

        // The target is fitted into the encoder maximum, landscape for rotations 1 and 3 and
        // portrait with the limits swapped otherwise, then normalized.
        val normalizedSize = size.normalized()
        // 横屏时按宽高限制，竖屏时按高宽限制
        val screenOrientation = when (AppUtil.orientationMode) {
            1 -> 0
            2 -> 1
            else -> AppUtil.deviceOrientation
        }
        val videoSize = if (screenOrientation == 1 || screenOrientation == 3) {
            normalizedSize.toLandscape().fitIn(maxVideoSize.width, maxVideoSize.height)
        } else {
            normalizedSize.toPortrait().fitIn(maxVideoSize.height, maxVideoSize.width)
        }.normalized()
        AppUtil.logInfo("CameraController2", "getVideoSize, 最终大小 $videoSize")

        // Time-lapse and light trail are encoded at 30 fps whatever settings.fps says.
        val fps = if (scene != CaptureMode.TimeLapse && scene != CaptureMode.LightTrail) settings.fps else 30
        val fileName = MediaSaveHelper.newFileName() + ".mp4"
        val path = StoragePaths.dir("temp") + File.separator + fileName

        AppUtil.logInfo("CameraController2", "toggleRecordVideo 开始录制，size=$videoSize fps=$fps AE_FPS_RANGE=${lastCaptureResult?.get(CaptureResult.CONTROL_AE_TARGET_FPS_RANGE)?.lower} 保存路径： $path")

        audioHelper = null
        // Audio is captured only for the Normal scene. The buffer is twice the platform minimum;
        // without RECORD_AUDIO, or when AudioRecord construction throws, no AudioRecord is stored
        // and the recording goes on without sound.
        if (sceneMode == CaptureMode.Normal) {
            val helper = w_2(17)
            audioHelper = helper
            if (Permissions.check(BaseApp.Companion.instance(), "android.permission.RECORD_AUDIO") != 0) {
                c_2.b()
                c_2.a_4.C(5, "AudioHelper - prepareAudioRecord 无 RECORD_AUDIO 权限")
            } else {
                val minBufferSize = AudioRecord.getMinBufferSize(44100, 16, 2)
                helper.b = minBufferSize * 2
                try {
                    helper.c = AudioRecord(1, 44100, 16, 2, helper.b)
                    c_2.b()
                    c_2.a_4.C(4, "AudioHelper - prepareAudioRecord, 创建 AudioRecord 成功, minBufferSize: $minBufferSize bufferSize: ${helper.b}")
                } catch (e: Throwable) {
                    c_2.a_4.C(6, "AudioHelper - prepareAudioRecord, 创建 AudioRecord 对象出错 " + AppUtil.getErrorMessage(e))
                }
            }
            // A missing AudioRecord and a failed start are only logged; the recording still
            // proceeds.
            val startingHelper = audioHelper!!
            try {
                if (startingHelper.c as AudioRecord? == null) {
                    c_2.b()
                    c_2.a_4.C(5, "AudioHelper - start, 启动录音，error: audioRecord is null")
                }
                (startingHelper.c as AudioRecord?)?.startRecording()
                c_2.b()
                c_2.a_4.C(5, "AudioHelper - start, 启动录音成功")
            } catch (e: Throwable) {
                c_2.a_4.C(6, "AudioHelper - start, 启动录音失败，出现异常 " + AppUtil.getErrorMessage(e))
            }
        }

        val writer = videoRecorder!!
        val width = videoSize.width
        // Bitrate scales 16 Mb/s at 1080p30 by pixels over 2,073,600 and fps over 30: 1920x1080 at
        // 30 gives 16 × 1,048,576 = 16,777,216 bps, and 3840x2160 at 60 gives 4 × 2 × 16 = 128 Mb,
        // which is 134,217,728 bps.
        val bitrateMb = fps * 1.0 / 30 * (videoSize.height * width * 1.0 / 2073600) * 16
        val bitrate = (bitrateMb * 1024.0 * 1024.0).toInt()
        val rotation = when (AppUtil.orientationMode) {
            1 -> 0
            2 -> 1
            else -> AppUtil.deviceOrientation
        }
        val helper = audioHelper
        AppUtil.logInfo("VideoWriter", "prepare, file: $path size: $videoSize fps: $fps bitrate: $bitrate deviceOrientation: $rotation")
        writer.videoSize = videoSize
        writer.filePath = path
        writer.fps = fps
        writer.audioHelper = helper
        // The file and its parent directory are created before the muxer opens the path.
        val file = File(path)
        if (!file.exists()) {
            File(file.parent).mkdirs()
            val created = file.createNewFile()
            c_2.b()
            c_2.a_4.C(3, "VideoWriter - prepare, createNewFile res: $created")
        }
        try {
            writer.muxer = MediaMuxer(path, 0)
            // Landscape video stores rotation 0 in the muxer and portrait 90; orientationDegrees
            // is set to 90 or 270 only for the rotations listed and otherwise keeps its prior
            // value.
            if (videoSize.width >= videoSize.height) {
                writer.muxerRotation = 0
                if (rotation == 1) {
                    writer.orientationDegrees = 90
                } else if (rotation == 3) {
                    writer.orientationDegrees = 270
                }
            } else {
                writer.muxerRotation = 90
                if (rotation == 0) {
                    writer.orientationDegrees = 90
                } else if (rotation == 2) {
                    writer.orientationDegrees = 270
                }
            }
            writer.muxer?.setOrientationHint(writer.muxerRotation)
            // The location is embedded only when the EXIF location setting is on.
            if (ExifSettings.saveLocation) {
                writer.muxer?.setLocation(AppUtil.latitude.toFloat(), AppUtil.longitude.toFloat())
            }
            AppUtil.logInfo("VideoWriter", "prepare, create muxer successful, muxerRotation: ${writer.muxerRotation}")
        } catch (e: Throwable) {
            c_2.a_4.C(6, "VideoWriter - prepare, error: create muxer failed, " + AppUtil.getErrorMessage(e))
        }
        writer.inputSurface = null

        // The codec size is videoSize when its width is at least its height, otherwise its
        // rotated() form.
        val codecHelper = CodecCreateHelper(videoSize, fps, bitrate, rotation)
        val codecSize = if (videoSize.width >= videoSize.height) videoSize else videoSize.rotated()
        val codecWidth = codecSize.width
        val codecHeight = codecSize.height
        val description = "size: ${codecWidth}x$codecHeight fps: $fps bitrate: $bitrate videoType: video/avc"
        AppUtil.logInfo("CodecCreateHelper", "createVideoCodecAndFormat start $description ")
        val videoCodecs = codecHelper.videoCodecInfos.sortedWith(codecComparator)
        AppUtil.logInfo("CodecCreateHelper", "createVideoCodecAndFormat -----------")
        AppUtil.logInfo("CodecCreateHelper", "createVideoCodecAndFormat, 排序后的video codec list：")
        for (info in videoCodecs) {
            AppUtil.logInfo("CodecCreateHelper", "createVideoCodecAndFormat, " + CodecDescriber.describe(info))
            val capabilities = info.getCapabilitiesForType("video/avc")
            var profileLevels = ""
            for (level in capabilities.profileLevels) {
                profileLevels = profileLevels + "ProfileAndLevel: " + CodecDescriber.describeProfileLevel(level) + "\n"
            }
            val videoCapabilities = capabilities.videoCapabilities
            AppUtil.logInfo(
                "CodecCreateHelper",
                "createVideoCodecAndFormat, colorFormats=${Arrays.toString(capabilities.colorFormats)} width=${videoCapabilities.supportedWidths} height=${videoCapabilities.supportedHeights} fps=${videoCapabilities.supportedFrameRates} bitrate=${videoCapabilities.bitrateRange} profileAndLevel: \n$profileLevels"
            )
        }
        var codecAndFormat: Pair<MediaCodec?, MediaFormat?> = Pair(null, null)
        var codecFound = false
        // The first sorted codec that both creates and configures wins; a failure releases the
        // half-made codec and tries the next one.
        for (info in videoCodecs) {
            var createdCodec: MediaCodec? = null
            try {
                AppUtil.logInfo("CodecCreateHelper", "createVideoCodecAndFormat -----------")
                val codec = MediaCodec.createByCodecName(info.name)
                createdCodec = codec
                if (Build.VERSION.SDK_INT >= 31) {
                    val vendorParameters = Arrays.toString(codec.supportedVendorParameters.toTypedArray())
                    AppUtil.logInfo("CodecCreateHelper", "createVideoCodecAndFormat, 创建 MediaCodec 成功，supportedVendorParameters=$vendorParameters")
                } else {
                    AppUtil.logInfo("CodecCreateHelper", "createVideoCodecAndFormat, 创建 MediaCodec 成功")
                }
                val format = codecHelper.createVideoFormat(codecWidth, codecHeight, fps, bitrate, info)
                codec.configure(format, null, null, 1)
                AppUtil.logInfo("CodecCreateHelper", "createVideoCodecAndFormat 成功 $description codec: ${CodecDescriber.describe(info)}")
                codecAndFormat = Pair(codec, format)
                codecFound = true
                break
            } catch (e: Throwable) {
                createdCodec?.release()
                c_2.b()
                c_2.a_4.C(5, "CodecCreateHelper - createVideoCodecAndFormat 失败 error $e $description codec: ${CodecDescriber.describe(info)}")
            }
        }
        if (!codecFound) {
            c_2.b()
            c_2.a_4.C(6, "CodecCreateHelper - createVideoCodecAndFormat 失败 error: 找不到任何一个合法的编码器")
        }
        // With no codec found the pair stays (null, null), so videoCodec is null and the start
        // stage below releases the recorder.
        val videoCodec: MediaCodec? = if (codecAndFormat.first == null && codecAndFormat.second == null) {
            c_2.b()
            c_2.a_4.C(6, "CodecCreateHelper - createVideoCodec 失败")
            null
        } else {
            codecAndFormat.first
        }
        writer.videoCodec = videoCodec
        writer.inputSurface = videoCodec?.createInputSurface()

        // An audio encoder is built only when an AudioRecord exists; its max input size equals the
        // record buffer size.
        val isPrepareAudioRecordSucc = helper != null && helper.c as AudioRecord? != null
        c_2.b()
        c_2.a_4.C(4, "VideoWriter - prepare, isPrepareAudioRecordSucc: $isPrepareAudioRecordSucc")
        if (isPrepareAudioRecordSucc) {
            val bufferSize = helper!!.b
            c_2.b()
            c_2.a_4.C(4, "CodecCreateHelper - createAudioCodec bufferSize=$bufferSize")
            codecHelper.maxInputSize = bufferSize
            val audioTypes = ArrayList<String>()
            for (info in codecHelper.audioCodecInfos) {
                for (audioType in info.supportedTypes) {
                    c_2.b()
                    c_2.a_4.C(4, "CodecCreateHelper - createAudioCodecAndFormat audioType = $audioType")
                    audioTypes.add(audioType)
                }
            }
            // Preferred MIME types are tried in this order, then every type any audio codec
            // advertises; the first that configures as 44.1 kHz mono at 128 kb/s is kept.
            val preferredTypes = arrayOf("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb", "audio/flac")
            c_2.b()
            c_2.a_4.C(4, "CodecCreateHelper - createAudioCodecAndFormat, 尝试使用优先列表构造 audioCodec")
            var audioCodec: MediaCodec? = null
            var audioPrepared = false
            for (audioType in preferredTypes) {
                if (audioTypes.contains(audioType)) {
                    AppUtil.logInfo("CodecCreateHelper", "createAudioCodecAndFormat, 尝试使用优先列表构造 audioCodec, 正在尝试 $audioType")
                    try {
                        val format = MediaFormat.createAudioFormat(audioType, 44100, 1)
                        format.setInteger("aac-profile", 1)
                        format.setInteger("bitrate", 128000)
                        format.setInteger("max-input-size", codecHelper.maxInputSize)
                        format.setInteger("channel-count", 1)
                        val codec = MediaCodec.createEncoderByType(audioType)
                        audioCodec = codec
                        codec.configure(format, null, null, 1)
                        AppUtil.logInfo("CodecCreateHelper", "createAudioCodecAndFormat, prepare audio codec successed, $audioType")
                        audioPrepared = true
                        break
                    } catch (e: Throwable) {
                        audioCodec?.release()
                        audioCodec = null
                        c_2.b()
                        c_2.a_4.C(4, "CodecCreateHelper - createAudioCodecAndFormat, prepare audio codec failed: " + AppUtil.getErrorMessage(e))
                    }
                }
            }
            if (!audioPrepared) {
                c_2.b()
                c_2.a_4.C(4, "CodecCreateHelper - createAudioCodecAndFormat, 尝试使用全量列表构造 audioCodec")
                for (audioType in audioTypes) {
                    AppUtil.logInfo("CodecCreateHelper", "createAudioCodecAndFormat, ------ try prepare audio codec $audioType ------")
                    try {
                        val format = MediaFormat.createAudioFormat(audioType, 44100, 1)
                        format.setInteger("aac-profile", 1)
                        format.setInteger("bitrate", 128000)
                        format.setInteger("max-input-size", codecHelper.maxInputSize)
                        format.setInteger("channel-count", 1)
                        val codec = MediaCodec.createEncoderByType(audioType)
                        audioCodec = codec
                        codec.configure(format, null, null, 1)
                        AppUtil.logInfo("CodecCreateHelper", "createAudioCodecAndFormat, prepare audio codec successed, $audioType")
                        break
                    } catch (e: Throwable) {
                        audioCodec?.release()
                        audioCodec = null
                        c_2.b()
                        c_2.a_4.C(4, "CodecCreateHelper - createAudioCodecAndFormat, prepare audio codec failed: " + AppUtil.getErrorMessage(e))
                    }
                }
            }
            writer.audioCodec = audioCodec
        }
        // Only the muxer decides whether the writer is prepared; the codecs are checked in the
        // start stage.
        writer.isPrepared = writer.muxer != null
        if (!writer.isPrepared) {
            releaseFailedRecorder(writer)
            return
        }

        // Start stage: the view gets the encoder's input surface and the RecordCallback becomes
        // the writer's state listener before the codecs start.
        if (videoRecorder!!.isPrepared) {
            surfaceView.setEncodeInputSurface(videoRecorder!!.inputSurface)
            val callback = RecordCallback()
            callback.scene = scene
            callback.controller = this
            callback.size = videoSize
            callback.fileName = fileName
            videoRecorder!!.stateListener = callback

            val recorder = videoRecorder!!
            if (!recorder.isPrepared) {
                c_2.b()
                c_2.a_4.C(6, "VideoWriter - start, 无法开始录制，prepare阶段有错误")
                return
            }
            // A missing video encoder aborts and releases everything; a missing audio encoder only
            // drops sound.
            if (recorder.videoCodec == null) {
                c_2.b()
                c_2.a_4.C(6, "VideoWriter - start, 无法开始录制，videoCodec == null")
                releaseFailedRecorder(recorder)
                return
            }
            if (recorder.audioCodec == null) {
                c_2.b()
                c_2.a_4.C(5, "VideoWriter - start, audioCodec == null")
            }
            // Timing fields start at 0 for the new recording.
            recorder.lastAudioTime = 0L
            recorder.lastVideoTime = 0L
            recorder.firstFrameTime = 0L
            recorder.recordedDuration = 0L
            recorder.videoCodec?.start()
            recorder.audioCodec?.start()
            // The video drain thread always starts, the audio thread only with an audio encoder,
            // so isRecording follows the video thread's running flag.
            val videoThread = VideoEncodeThread(recorder, VideoDrainCallback(recorder))
            recorder.videoThread = videoThread
            videoThread.running = true
            videoThread.start()
            if (recorder.audioCodec != null) {
                val audioThread = AudioEncodeThread(recorder, AudioDrainCallback(recorder))
                recorder.audioThread = audioThread
                audioThread.running = true
                audioThread.start()
            }
        }
    }

    /**
     * Chooses the lens through the helper and, unless it is already open, stops the session,
     * closes the device, resets state and opens the new lens with CameraStateCallback on the
     * camera thread. callback runs at once when the lens is already open; otherwise it is queued
     * in fpsChangeListeners.
     */
    override fun updateCamera(reason: CameraAction, from: String, callback: (() -> Unit)?) {
        AppUtil.logInfo("CameraController2", "updateCamera -------------- from: $from reason=$reason")

        // Without CAMERA permission the state is marked Closed and nothing opens.
        if (Permissions.check(fragmentActivity, "android.permission.CAMERA") != 0) {
            AppUtil.logInfo("CameraController2", "updateCamera, 没有权限，无法打开相机 reason=$reason")
            cameraState = CameraState.Closed
            return
        }

        // The current focus distance is read only for the log line.
        val currentCameraFocalDist = lastCaptureResult?.get(CaptureResult.LENS_FOCUS_DISTANCE)
        val cameraId = getCameraCharacteristicsHelper().getProperlyCameraId()
        AppUtil.logInfo("CameraController2", "updateCamera, getProperlyCameraId: $cameraId, current: $currentCamera focalDist=$currentCameraFocalDist zoom=$zoom reason=$reason")

        if (cameraId == null) {
            AppUtil.logInfo("CameraController2", "updateCamera, warning: cameraId is null, 无法配置")
            return
        }

        val camera = currentCamera
        if (camera != null) {
            // These zoom comparisons only log; every branch goes on to the switch.
            if (cameraId.zoomRatio >= 2F) {
                if (!(cameraId.zoomRatio > camera.zoomRatio)) {
                    AppUtil.logInfo("CameraController2", "updateCamera, 将要切换的镜头 zoom 小于 当前镜头的zoom，直接切换")
                }
            } else {
                AppUtil.logInfo("CameraController2", "updateCamera, 将要切换的镜头 zoom 在 2 以下，直接切换就好了，不用判断 focalDistance")
            }
        } else {
            AppUtil.logInfo("CameraController2", "updateCamera, 当前 currentCameraId 是空的，说明是首次切换，直接切换")
        }

        // The same lens already Opened: run all pending listeners and callback, with no reopen.
        if (cameraId == currentCamera && cameraState == CameraState.Opened) {
            AppUtil.logInfo("CameraController2", "updateCamera, caneraId: $cameraId 已经在running了")
            fpsChangeListeners.forEach { it.invoke() }
            callback?.invoke()
            return
        }

        // stopRepeating and abortCaptures are tried separately so a failure in one still lets the
        // other run.
        try {
            captureSession?.session?.stopRepeating()
        } catch (e: Throwable) {
            c_2.b()
            c_2.a_4.C(5, "CameraController2 - updateCamera, error: session.stopRepeating 出错 " + AppUtil.getErrorMessage(e))
        }
        try {
            captureSession?.session?.abortCaptures()
        } catch (e: Throwable) {
            c_2.b()
            c_2.a_4.C(5, "CameraController2 - updateCamera, error: session.abortCaptures 出错 " + AppUtil.getErrorMessage(e))
        }
        // The old device is closed synchronously here, unlike the coroutine close in stopCamera.
        cameraDevice?.close()
        val previousCamera = currentCamera
        // A zoom-driven lens switch keeps the preview surface, the preview/frame sizes and
        // zoomBase, so the new lens reuses the current preview. Any other reason resets them to
        // the 100x100 placeholders, and the view's camera texture is handed on again as the
        // preview surface (TaskRunnable 0), which the reopened camera's session is created on.
        if (reason == CameraAction.SetZoom) {
            resetCameraState(closeSession = false, zeroZoom = false)
        } else {
            resetCameraState(closeSession = true, zeroZoom = true)
            surfaceView.post(TaskRunnable(0, surfaceView, reason))
        }
        // currentCamera is set before opening so the error path below can blacklist that id.
        currentCamera = cameraId
        cameraState = CameraState.Closed
        callback?.let { fpsChangeListeners.add(it) }
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - updateCamera, 将要打开相机 ${currentCamera!!.id} from: $from")
        try {
            cameraManager.openCamera(
                currentCamera!!.id,
                CameraStateCallback(this, previousCamera, reason),
                cameraHandler
            )
        } catch (e: Throwable) {
            val error = AppUtil.getErrorMessage(e)
            AppUtil.logError("CameraController2", "updateCamera, openCamera, error: $error")
            // Only an unknown-id error with the permission granted blacklists the lens and posts a
            // worker command, logged as restartCamera, after 300 ms; without permission the id is
            // kept.
            if (error.contains("No camera device with ID") && currentCamera != null) {
                if (Permissions.check(fragmentActivity, "android.permission.CAMERA") == 0) {
                    AppUtil.logError("CameraController2", "updateCamera, openCamera, 因为报错，并且权限给与了，所以将这个 id 添加到黑名单中")
                    getCameraCharacteristicsHelper().addToBlacklist(currentCamera!!.id)
                    AppUtil.logError("CameraController2", "updateCamera, openCamera, postDelay, restartCamera")
                    workerHandler.postDelayed(CameraCommandRunnable(this, 4), 300L)
                } else {
                    AppUtil.logError("CameraController2", "updateCamera, openCamera, $currentCamera, 虽然报错了，但是权限并没有授予，因此，不要加入到黑名单中")
                }
            }
        }
    }

    /**
     * Picks the camera output size for the mode and hands it to callOnCameraOutputSizeChanged.
     * Photo mode looks for a 4:3 SurfaceTexture size nearest the target area; Video mode looks for
     * the smallest size with the resolution's aspect at or above its area.
     */
    fun updateCaptureSize(reason: CameraAction) {
        AppUtil.logInfo("CameraController2", "updateCaptureSize, captureMode=${settings.captureMode} reason=$reason")
        if (characteristics == null) {
            AppUtil.logInfo("CameraController2", "updateCaptureSize, currentCameraCharacteristic 还是 null，本次不执行")
            return
        }

        if (settings.captureMode == CaptureType.Photo) {
            val mode = settings.mode
            // A specific capture size is wanted only for light trail, time-lapse or while the
            // HFR3D view is shown; otherwise null leads to the 1920x1440 default target. One
            // device model gets a fixed 1920x1440.
            if (mode != CameraMode.LightTrail && mode != CameraMode.Timelapse && !HFR3DHelper.isShow) {
                captureSize = null
            } else if (Build.MODEL == "Redmi 5 Plus") {
                captureSize = Size(1920, 1440)
            } else if (characteristics == null) {
                captureSize = Size(3000, 2250)
            } else {
                // The Middle level of the helper's photo size list, or 3000x2250 when that index
                // is missing.
                val sizes = getCameraCharacteristicsHelper().sizes(characteristics!!)
                val middleSize = sizes.getOrNull(PhotoSizeLevel.Middle.ordinal)
                c_2.b()
                c_2.a_4.C(4, "CameraController2 - getCaptureSizeForPhotoSize middle size 的照片大小为: $middleSize")
                captureSize = middleSize ?: Size(3000, 2250)
            }
            val targetSize = captureSize ?: Size(1920, 1440)

            val map = characteristics!!.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val outputSizes: Array<Size>? = map?.getOutputSizes(SurfaceTexture::class.java)
            val model = Build.MODEL
            var resultSize: Size
            // Target 1920x1440 (2,764,800 px) with 4:3 candidates 1440x1080 and 2048x1536 gives
            // diffs 1,209,600 and 380,928, so 2048x1536 wins. With no size within 0.001 of 4:3 the
            // first output size stays, and diffs of 9,999,999 or more are never picked.
            if (model != "ART-AL00x" && model != "ARTH-AL00" && model != "Redmi 5 Plus") {
                if (outputSizes != null && outputSizes.isNotEmpty()) {
                    resultSize = outputSizes[0]
                    var minDiff = 9999999
                    for (size in outputSizes) {
                        val diffAspect = abs(size.aspect() - 1.3333334F)
                        AppUtil.logDebug("findClosestSize", "size: $size aspect: ${size.aspect()} targetAspect: 1.3333334 diffAspect: $diffAspect")
                        if (diffAspect <= 0.001) {
                            val diff = abs(size.area() - targetSize.area())
                            if (diff < minDiff) {
                                minDiff = diff
                                resultSize = size
                            }
                        } else {
                            AppUtil.logDebug("findClosestSize", "size: $size aspect: ${size.aspect()} targetAspect: 1.3333334 diffAspect: $diffAspect diff aspect is too big")
                        }
                    }
                } else {
                    resultSize = targetSize
                }
            } else if (outputSizes != null && outputSizes.isNotEmpty()) {
                // 这些机型只取不大于目标大小的尺寸
                resultSize = outputSizes[0]
                var minDiff = 9999999
                for (size in outputSizes) {
                    val diffAspect = abs(size.aspect() - 1.3333334F)
                    AppUtil.logDebug("findClosestSize_EqualOrBigger", "size: $size aspect: ${size.aspect()} targetAspect: 1.3333334 diffAspect: $diffAspect")
                    // For the listed models larger sizes are excluded, so the example above yields
                    // 1440x1080.
                    if (diffAspect <= 0.001 && size.area() <= targetSize.area()) {
                        val diff = abs(size.area() - targetSize.area())
                        if (diff < minDiff) {
                            minDiff = diff
                            resultSize = size
                        }
                    } else {
                        AppUtil.logDebug("findClosestSize_EqualOrBigger", "size: $size aspect: ${size.aspect()} targetAspect: 1.3333334 diffAspect: $diffAspect diff aspect is too big")
                    }
                }
            } else {
                resultSize = targetSize
            }
            c_2.b()
            c_2.a_4.C(3, "CameraCharacteristicsHelper - findCaptureSizeForPhotoMode, model: ${Build.MODEL} targetSize: $targetSize resultSize: $resultSize outputSizes: ${Arrays.toString(outputSizes)}")
            // Stored for later photo capture before the views are resized.
            settings.captureSizeForPhotoWH = resultSize
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - updateCaptureSize, 找到一个合适的size：$resultSize 目标大小: $targetSize")
            callOnCameraOutputSizeChanged(resultSize, reason)
        } else {
            val chars = characteristics!!
            val targetSize = settings.videoResolution().sizeWH()
            val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val outputSizes: Array<Size>? = map?.getOutputSizes(SurfaceTexture::class.java)
            val targetAspect = targetSize.aspect()
            var resultSize: Size
            if (outputSizes != null && outputSizes.isNotEmpty()) {
                resultSize = outputSizes[0]
                var minDiff = 9999999
                for (size in outputSizes) {
                    val diffAspect = abs(size.aspect() - targetAspect)
                    AppUtil.logDebug("findClosestSize_EqualOrBigger", "size: $size aspect: ${size.aspect()} targetAspect: $targetAspect diffAspect: $diffAspect")
                    // Only sizes within 0.001 of the target aspect and at least as large count:
                    // for 1080P a 1920x1080 output wins with diff 0, else the nearest larger 16:9
                    // size, else the first output size.
                    if (diffAspect <= 0.001 && size.area() >= targetSize.area()) {
                        val diff = abs(size.area() - targetSize.area())
                        if (diff < minDiff) {
                            minDiff = diff
                            resultSize = size
                        }
                    } else {
                        AppUtil.logDebug("findClosestSize_EqualOrBigger", "size: $size aspect: ${size.aspect()} targetAspect: $targetAspect diffAspect: $diffAspect diff aspect is too big")
                    }
                }
            } else {
                resultSize = targetSize
            }
            c_2.b()
            c_2.a_4.C(3, "CameraCharacteristicsHelper - findCaptureSizeForDesiredSize, targetSize: $targetSize resultSize: $resultSize outputSizes: ${Arrays.toString(outputSizes)}")
            callOnCameraOutputSizeChanged(resultSize, reason)
        }
    }

    /**
     * Runs once sizes are settled, reapplying in order what the new session lacks: AFC mode, the
     * video fps (which may rebuild the session), the saved zoom, 1x after a front/back switch onto
     * an !isFrontCamera lens, light-trail exposure, then a one-time 60 fps probe per lens.
     */
    fun updateConfigWhenCaptureSessionOnReady(reason: CameraAction) {
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - updateConfigWhenCaptureSessionOnReady reason=$reason")
        if (settings.focusMode == FocusMode.AFC) {
            previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            setCameraRepeatingRequest2()
        }
        if (settings.captureMode == CaptureType.Video) {
            setFPS(settings.fps, FpsCommand.AfterUpdateCameraVideoMode)
        }
        if (reason != CameraAction.SetZoom) {
            // zoomBase is restored from previousZoom before setZoom, which also posts it on the
            // event bus.
            zoomBase = previousZoom
            setZoom(previousZoom, false, "updateConfigWhenCaptureSessionOnReady.reason=$reason 手动、程序")
        }
        if (reason == CameraAction.SwitchFrontBackCamera && !isFrontCamera) {
            setZoom(1.0F, false, "updateConfigWhenCaptureSessionOnReady, 因为是前后摄切换，所以需要设置 1.f")
        }
        // Light trail starts centre-metered at 1/8 s (125,000,000 ns) and ISO 50; the time goes
        // first so setExposureISO pairs ISO 50 with it.
        if (settings.mode == CameraMode.LightTrail) {
            MeteringHelper.meterAt(this, 0.5F, 0.5F)
            setExposureTime(125000000L)
            setExposureISO(50)
        }
        currentCamera?.let { camera ->
            val key = "key_camera_is_support_60fps_" + camera.id
            // A stored 0 means this lens id is untested: the probe runs with Test60FPS and
            // FpsTester reports to FpsTestCallback under this key. The log reads -1 as unsupported
            // and 1 as supported.
            val support = MMKV.g().d(0, key)
            if (support == 0) {
                c_2.b()
                c_2.a_4.C(4, "CameraController2 - checkIfExistSupport60FPS 开始检测 60")
                setFPS(60, FpsCommand.Test60FPS)
                val testCallback = FpsTestCallback(0, this, key)
                FpsTester.targetFps = 60
                FpsTester.startTime = System.currentTimeMillis()
                FpsTester.callback = testCallback
            } else {
                c_2.a_4.C(4, "CameraController2 - checkIfExistSupport60FPS, $key 历史记录的数据中，是 $support (-1不支持，1支持)")
            }
        }
        CameraEvents.post(SourceState.NewSourceStarted)
    }

    /**
     * 获取测光框
     * @param x 横向位置百分比
     * @param y 纵向位置百分比
     * @param sizeFlux 测光框大小变换函数
     * @return MeteringRectangle 测光框
     */
    fun buildMeteringRectangle(x: Float, y: Float, sizeFlux: (Int) -> Int): MeteringRectangle? {
        // characteristics must be non-null. Tap fractions are first flipped for !isFrontCamera
        // lenses, then turned into sensor space according to orientation.
        val sensorSize = characteristics!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        var x2 = x
        var y2 = y
        // The vertical flip applies to every !isFrontCamera tap, the horizontal one only in
        // rotations 1 and 3.
        if (!isFrontCamera) {
            y2 = 1 - y2
            val orientation = when (AppUtil.orientationMode) {
                1 -> 0
                2 -> 1
                else -> AppUtil.deviceOrientation
            }
            if (orientation == 1 || orientation == 3) {
                x2 = 1 - x2
            }
        }
        if (sensorSize != null) {
            // 根据设备方向把画面坐标转换为传感器坐标
            val orientation = when (AppUtil.orientationMode) {
                1 -> 0
                2 -> 1
                else -> AppUtil.deviceOrientation
            }
            // Rotations 0 and 2 swap axes, so (x, y) becomes (y, 1 − x); rotation 3 mirrors both.
            if (orientation == 0 || orientation == 2) {
                val xTmp = 1 - x2
                x2 = y2
                y2 = xTmp
            } else if (orientation == 3) {
                x2 = 1 - x2
                y2 = 1 - y2
            }
            // isFrontCamera true, rotation 0 and a tap at (0.25, 0.5) on a 4000x3000 array with
            // width/8 give (0.5, 0.75), centre (2000, 2250), and a 500 square at left 1750, top
            // 2000, weight MAX − 1. Left and top are clamped at 0; right and bottom are not.
            val areaLength = sizeFlux(sensorSize.width())
            val xS = (x2 * sensorSize.width()).toInt()
            val yS = (y2 * sensorSize.height()).toInt()
            val size = areaLength / 2
            return MeteringRectangle(maxOf(0, xS - size), maxOf(0, yS - size), areaLength, areaLength, MeteringRectangle.METERING_WEIGHT_MAX - 1)
        }
        // Null when the active array size is unknown.
        return null
    }

    /**
     * Equal frame and preview sizes skip the view updates and go straight to the on-ready
     * configuration. Any change is pushed to every preview view, which must all be
     * ValmevikSurfaceView or the cast throws.
     */
    fun callOnCameraOutputSizeChanged(captureSize: Size, reason: CameraAction) {
        // Returns silently without characteristics. textureSize is captureSize fitted to the
        // current aspect; the helper maps captureSize to the preview buffer size and textureSize
        // to the frame size.
        if (characteristics == null) return
        val textureSize = captureSize.adjustTo(settings.currentAspect().aspect())
        val previewSize: Size = getCameraCharacteristicsHelper().sizeFor(captureSize, characteristics!!)
        val frameTargetSize = getCameraCharacteristicsHelper().sizeFor(textureSize, characteristics!!)
        val frameSize = frameTargetSize.normalized()

        if (frameSize == frameSizeField && previewSize == previewSizeField) {
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - callOnCameraOutputSizeChanged, 两个size没有变化，无需通知变更，captureSize: $previewSize, textureSize: $frameSize reason=$reason")
            updateConfigWhenCaptureSessionOnReady(reason)
            return
        }

        frameSizeField = frameTargetSize.normalized()
        previewSizeField = previewSize
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - callOnCameraOutputSizeChanged, captureSize: $captureSize, textureSize: $frameSizeField reason=$reason")

        for (listener in previewViews) {
            val newPreviewSize = previewSizeField
            val newFrameSize = frameSizeField
            val view = listener as ValmevikSurfaceView
            val logTag = view.logTag
            AppUtil.logInfo(logTag, Thread.currentThread().threadName() + " onCameraPreviewSizeChanged size: " + newPreviewSize + " frameSize: " + newFrameSize)
            view.frameSize = newFrameSize
            // The buffer is set in landscape order, and the redraw task is posted only when the
            // view already has its camera texture; other views are logged and skipped.
            val bufferSize = newPreviewSize.toLandscape()
            view.previewSize = bufferSize
            view.cameraSurfaceTexture?.setDefaultBufferSize(bufferSize.width, view.previewSize!!.height)
            AppUtil.logInfo(logTag, Thread.currentThread().threadName() + " onCameraPreviewSizeChanged setDefaultBufferSize " + view.previewSize)
            if (view.cameraSurfaceTexture != null) {
                view.post(SurfaceViewTask(0, view, reason))
                continue
            }
            AppUtil.logError(logTag, "onCameraPreviewSizeChanged, error: cameraOutputSurfaceTexture is null")
        }
    }

    /**
     * Only downgrades when fps exceeds both the normal and the high-speed maximum: with 30 and
     * 120, fps 60 is kept and fps 240 goes through downgradeFps. No VideoInfo for the resolution
     * means no check.
     */
    fun checkAndDowngradeFPS() {
        val videoInfo = getVideoInfoForMode() ?: return
        val fps = settings.fps
        var supported = true
        if (videoInfo.maxFps < fps && videoInfo.maxHighSpeedFps < fps) {
            supported = false
        }
        if (!supported) {
            settings.fps = videoInfo.downgradeFps(fps)
            c_2.a_4.C(4, "CameraController2 - checkAndDowngradeFPS，${videoInfo.resolution} 是否支持当前fps(${settings.fps})=$supported，自动降级为 ${settings.fps}")
        }
    }

    /**
     * Builds a session of the type the fps rule demands, the same rule as setFPS, over the
     * preview, the photo reader in Photo mode, and the histogram reader unless high speed. The
     * result arrives on sessionExecutor through SessionStateListener; creatingSession covers only
     * this call, not the asynchronous configuration.
     */
    override fun createCaptureSession(reason: CameraAction, from: String) {
        if (creatingSession) {
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - CamCfg, createCaptureSession, 已经正在创建中了，本次调用不处理， reason=$reason, from=$from")
            return
        }
        creatingSession = true
        AppUtil.logInfo("CameraController2", "CamCfg, createCaptureSession, start, reason=$reason, from=$from")
        val isHighSpeed = if (settings.captureMode == CaptureType.Video) {
            val fps = settings.fps
            val videoInfo = if (fps == 50 || fps == 60) getVideoInfoForMode() else null
            if (videoInfo != null) !videoInfo.is60FPSUseNormalSession else fps > 60
        } else {
            false
        }

        val surface = previewSurface
        // No preview surface yet: clear the guard and wait for a later call.
        if (surface == null) {
            AppUtil.logInfo("CameraController2", "CamCfg, createCaptureSession, surface object is null, return, wait for next")
            creatingSession = false
            return
        }
        // The preview surface becomes a target of the shared builder; stopCaptureSession removes
        // it again.
        previewRequestBuilder?.addTarget(surface)
        AppUtil.logInfo("CameraController2", "CamCfg, createCaptureSession, surfaceObject 已添加至 captureRequestBuilder")

        val surfaces = ArrayList<Surface>()
        surfaces.add(previewSurface!!)
        if (settings.captureMode == CaptureType.Photo) {
            photoImageReader?.let { surfaces.add(it.surface) }
        }
        // The histogram reader is left out of high-speed sessions, whose outputs are limited to
        // preview and video surfaces.
        if (!isHighSpeed) {
            histogramImageReader?.let { surfaces.add(it.surface) }
        }
        // The old wrapper is released before the new one replaces it.
        captureSession?.release()
        val wrapper = SessionStateWrapper(SessionStateListener(this, reason))
        captureSession = wrapper
        val outputConfigurations = ArrayList<OutputConfiguration>(surfaces.size)
        for (outputSurface in surfaces) {
            outputConfigurations.add(OutputConfiguration(outputSurface))
        }
        val configuration = if (isHighSpeed) {
            SessionConfiguration(SessionConfiguration.SESSION_HIGH_SPEED, outputConfigurations, sessionExecutor, wrapper)
        } else {
            SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputConfigurations, sessionExecutor, wrapper)
        }
        try {
            cameraDevice?.createCaptureSession(configuration)
            c_2.b()
            c_2.a_4.C(4, "CameraController2 - createCaptureSession, 创建 CaptureSession 完成, isHighSpeed=$isHighSpeed（api >= 28）")
        } catch (e: Throwable) {
            c_2.a_4.C(6, "CameraController2 - createCaptureSession, error: 创建 CaptureSession 失败, " + AppUtil.getErrorMessage(e))
            // That specific stream error posts a command to the camera thread; other failures are
            // only logged.
            if (AppUtil.getErrorMessage(e).contains("Error configuring streams: Function not implemented")) {
                cameraHandler.post(CameraCommandRunnable(this, 5))
            }
        }
        // Any queued session task on the worker is dropped, and the bus hears about the attempt
        // even when creation threw.
        workerHandler.removeCallbacks(createSessionTask)
        creatingSession = false
        LiveEventBus.get<Any>("Camera_CaptureSessionCreated").post(reason)
    }

    /**
     * Writes rawImage through dngCreator to a dated .dng in the temp directory, copies it into the
     * album under DCIM, deletes the temp file and refreshes the album. Both fields are cleared
     * after a failed write or a completed save.
     */
    fun doSaveRAWPhoto() {
        AppUtil.logDebug("CameraController2", "doSaveRAWPhoto, start..., $dngCreator $rawImage")
        val creator = dngCreator
        if (creator == null) {
            AppUtil.logError("CameraController2", "doSaveRAWPhoto, dngCreator is null, can't save")
            return
        }
        val image = rawImage
        if (image == null) {
            AppUtil.logError("CameraController2", "doSaveRAWPhoto, imageObj is null, can't save")
            return
        }

        val rotation = when (AppUtil.orientationMode) {
            1 -> 0
            2 -> 1
            else -> AppUtil.deviceOrientation
        }

        val time = System.currentTimeMillis()
        val displayName =
            "Camlite-" + SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()) + "-" + MediaSaveHelper.timeSuffix(true) + ".dng"
        val separator = File.separator
        val fileFullPath = StoragePaths.dir("temp") + separator + displayName
        AppUtil.logInfo("MediaSaveHelper", "saveRAWPhoto, fileFullPath: $fileFullPath")

        val file = File(fileFullPath)
        val os = FileOutputStream(file)
        // DNG orientation is set for rotations 0, 2 and 3; rotation 1 keeps the creator's default.
        when (rotation) {
            0 -> creator.setOrientation(ExifInterface.ORIENTATION_ROTATE_90)
            2 -> creator.setOrientation(ExifInterface.ORIENTATION_ROTATE_180)
            3 -> creator.setOrientation(ExifInterface.ORIENTATION_ROTATE_180)
        }

        // A failed write closes the image and stream and clears the pair, with nothing copied to
        // the album.
        try {
            creator.writeImage(os, image)
        } catch (e: Throwable) {
            c_2.a_4.C(6, "MediaSaveHelper - saveRAWPhoto failed, error: " + AppUtil.getErrorMessage(e))
            image.close()
            os.close()
            dngCreator = null
            rawImage = null
            return
        }
        val relativePath = Environment.DIRECTORY_DCIM + separator + "Camlite"
        val albumDir = File(relativePath)
        if (!albumDir.exists()) {
            albumDir.mkdirs()
        }
        // The image and stream are closed even if the album copy throws.
        try {
            AlbumSaver.save(MediaSaveHelper.albumName, displayName, file, relativePath)
        } finally {
            image.close()
            runCatching { os.close() }
        }
        AppUtil.logInfo("MediaSaveHelper", "saveRAWPhoto, success, 耗时：${System.currentTimeMillis() - time} ms")
        try {
            file.delete()
        } catch (e: Throwable) {
            c_2.b()
            c_2.a_4.C(4, "MediaSaveHelper - saveRAWPhoto, error: " + AppUtil.getErrorMessage(e))
        }
        LiveEventBus.get<Any>("REFRESH_ALBUM").post(true)
        dngCreator = null
        rawImage = null
    }

    /**
     * Only changes the builder's targets; the change reaches the camera with the next
     * setCameraRepeatingRequest2. With a reader present the builder must exist.
     */
    override fun setHistogramEnabled(enabled: Boolean) {
        if (enabled) {
            histogramImageReader?.let { previewRequestBuilder!!.addTarget(it.surface) }
        } else {
            histogramImageReader?.let { previewRequestBuilder!!.removeTarget(it.surface) }
        }
    }

    /**
     * Still taken from the GL side: settings, pro flag and EXIF for id are fixed now, and
     * TakePhotoGlTask gets the start time and callback.
     */
    override fun takePhotoAsync(id: Long, callback: (Any?) -> Unit) {
        val t = System.currentTimeMillis()
        TakePhotoSessionManager.setPro(id, checkNeedPro())
        TakePhotoSessionManager.updateSettings(id, settings)
        val exif = PhotoExifFactory.create(id, settings)
        queueGlTask(TakePhotoGlTask(this, t, callback, id, exif))
    }

    /**
     * TORCH is set after OFF in the same builder, so the re-sent request carries TORCH; a command
     * posted to the view after interval ms follows.
     */
    fun flashOnce(interval: Long) {
        c_2.a_4.C(4, "CameraController2 - flashOnce duration=$interval")
        previewRequestBuilder?.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
        previewRequestBuilder?.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
        setCameraRepeatingRequest2()
        surfaceView.postDelayed(CameraCommandRunnable(this, 2), interval)
    }

    /**
     * Needs a builder and characteristics. The AF region is a square one eighth of the array width
     * around the tap, and the START trigger goes out with the re-sent repeating request. In AFS
     * mode a FocusTask is kept; focusStartTime marks the attempt.
     */
    fun triggerFocus(x: Float, y: Float) {
        if (previewRequestBuilder == null) return
        if (characteristics == null) return
        val meteringRectangles = arrayOf(buildMeteringRectangle(x, y) { viewSize -> viewSize / 8 })
        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangles)

        if (settings.focusMode == FocusMode.AFS) {
            afsFocusTask = FocusTask(this, 1)
        }
        focusStartTime = System.currentTimeMillis()
        setCameraRepeatingRequest2()
    }

    /**
     * Undoes a partial set-up: the view stops drawing into the encoder surface first, then the
     * surface, codecs, muxer (errors swallowed) and AudioRecord are released and videoRecorder is
     * cleared so the next toggle starts fresh.
     */
    private fun releaseFailedRecorder(recorder: VideoWriter) {
        surfaceView.setEncodeInputSurface(null)
        recorder.inputSurface?.release()
        recorder.videoCodec?.release()
        recorder.audioCodec?.release()
        runCatching { recorder.muxer?.release() }
        (audioHelper?.c as AudioRecord?)?.release()
        videoRecorder = null
    }

    fun getCameraCharacteristicsHelper(): CameraCharacteristicsHelper {
        return cameraCharacteristicsHelper
    }

    /**
     * Step times the index from the last result: step 1/3 and index 3 give 1.0 EV; either value
     * missing gives 0.
     */
    override fun getExposureCompensation(): Float {
        val step = characteristics?.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)?.toFloat()
        val compensation = lastCaptureResult?.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION)
        if (step != null && compensation != null) {
            return step * compensation.toFloat()
        }
        return 0f
    }

    /**
     * Video on an !isFrontCamera lens always gives FLASH_OFF; Photo picks the mode stored for that
     * lens group.
     */
    override fun getFlashMode(): FlashMode {
        return if (isFrontCamera) {
            when (settings.captureMode) {
                CaptureType.Video -> settings.flashModeForVideo
                CaptureType.Photo -> settings.flashModePhoto
                else -> FlashMode.FLASH_OFF
            }
        } else {
            when (settings.captureMode) {
                CaptureType.Video -> FlashMode.FLASH_OFF
                CaptureType.Photo -> settings.flashModeForFrontCameraPhotoMode
                else -> FlashMode.FLASH_OFF
            }
        }
    }

    /**
     * Only Programmed and Manual honour the stored level; Auto and every other mode use High.
     */
    fun photoSizeLevel(): PhotoSizeLevel {
        val mode = settings.mode
        if (mode == CameraMode.Auto) {
            return PhotoSizeLevel.High
        }
        if (mode.isOneOfThem(CameraMode.Programmed, CameraMode.Manual)) {
            return settings.photoSizeLevel
        }
        return PhotoSizeLevel.High
    }

    /**
     * First VideoInfo whose resolution matches settings; null when the lens lacks it or
     * characteristics or the lens are missing.
     */
    fun getVideoInfoForMode(): VideoInfo? {
        return getCameraSupportVideoInfo().firstOrNull { it.resolution == settings.videoResolution() }
    }

    /** getExposureEVRange under the drag-to-EV gesture's name. */
    fun exposureRange(): Range<Int> = getExposureEVRange()

    /** setEV under the drag-to-EV gesture's name. */
    fun updateEv(from: String, ev: Float) = setEV(from, ev)

    /** The popup's haptic check: no tick while recording (as every other tick in the app). */
    fun isHapticsDisabled(): Boolean = isRecording()

    /**
     * Converts the index range to EV by the step, truncating toward zero: [-12, 12] at step 1/6
     * gives [-2, 2], and [-8, 8] at 1/3 also gives [-2, 2]. Without characteristics the default
     * [-4, 4] is returned unscaled.
     */
    fun getExposureEVRange(): Range<Int> {
        var compensationRange = Range(-4, 4)
        if (characteristics != null) {
            val availableRange = characteristics!!.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
            if (availableRange != null) {
                compensationRange = availableRange
            }
            val step = characteristics!!.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)?.toFloat() ?: 1.0F
            val evRange = Range.create((compensationRange.lower.toFloat() * step).toInt(), (compensationRange.upper.toFloat() * step).toInt())
            AppUtil.logVerbose("CameraController2", "getExposureEVRange step: $step compensationRange: $compensationRange evRange: $evRange")
            compensationRange = evRange
        }
        return compensationRange
    }

    /**
     * Pro members never need pro. For others any one of these makes it true: a pro filter, Manual
     * or Programmed mode, time-lapse with 60 or more shots or an interval of 2000 ms or more,
     * light trail longer than 2 s, or image input.
     */
    fun checkNeedPro(): Boolean {
        val loginContent = AppUtil.userInfo?.content as LoginContent?
        val isUserProved = loginContent != null && loginContent.membership_role_name == "pro" && loginContent.isProNotExpired()
        if (!isUserProved) {
            val filter = FilterState.currentFilter
            if (filter != null && filter.needPro) {
                AppUtil.logVerbose("CameraController2", "checkNeedPro, 滤镜需要会员")
                return true
            }
            val mode = settings.mode
            if (mode == CameraMode.Manual || mode == CameraMode.Programmed) {
                AppUtil.logVerbose("CameraController2", "checkNeedPro, 手动模式或程序模式")
                return true
            }
            if (mode == CameraMode.Timelapse) {
                // 延时摄影 超过 60张 或 间隔时间超过 2秒钟
                if (settings.timeLapseShotCount >= 60 || settings.timeLapseShotIntervalMS >= 2.0 * 1000L) {
                    AppUtil.logVerbose("CameraController2", "checkNeedPro, 延时摄影模式需要会员")
                    return true
                }
            }
            if (mode == CameraMode.LightTrail && settings.lightTrailExposureTimeNS > 2000000000L) {
                AppUtil.logVerbose("CameraController2", "checkNeedPro, 光轨模式需要会员")
                return true
            }
            if (InputDepositor.get().inputType == CreationType.Image) {
                return true
            }
            AppUtil.logVerbose("CameraController2", "checkNeedPro, 没有用到会员功能")
        }
        return false
    }

    /**
     * Lists VideoInfo entries for 720P, 1080P and 4K among the lens's 16:9 YUV sizes whose height
     * the helper allows. High-speed ranges come from the stream map and stay null when a size has
     * none.
     */
    fun getCameraSupportVideoInfo(): List<VideoInfo> {
        if (characteristics != null && currentCamera != null) {
            val helper = getCameraCharacteristicsHelper()
            val chars = characteristics!!
            val id = currentCamera!!.id
            val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val yuv420Sizes: Array<Size>? = map?.getOutputSizes(ImageFormat.YUV_420_888)
            c_2.b()
            c_2.a_4.C(3, "CameraCharacteristicsHelper - getCameraSupportVideoInfo yuv420Sizes: $yuv420Sizes")
            val result = ArrayList<VideoInfo>()
            if (yuv420Sizes != null) {
                val sizes169 = ArrayList<Size>()
                for (size in yuv420Sizes) {
                    if (q1_2.o(size.aspect(), 1.7777778F, 1e-05F) && helper.supportedVideoHeights.contains(size.height)) {
                        sizes169.add(size)
                    }
                }
                AppUtil.logDebug("CameraCharacteristicsHelper", "getCameraSupportVideoInfo 420 sizes: " + Arrays.toString(yuv420Sizes))
                AppUtil.logDebug("CameraCharacteristicsHelper", "getCameraSupportVideoInfo 420 sizes(16: 9): $sizes169")
                for (size in sizes169) {
                    val outputMinFrameDuration = map!!.getOutputMinFrameDuration(ImageFormat.YUV_420_888, size)
                    var ranges: Array<Range<Int>>? = null
                    try {
                        ranges = map.getHighSpeedVideoFpsRangesFor(size)
                    } catch (e: Throwable) {
                        // 不支持高速录制的尺寸会抛异常，视为没有高速范围
                    }
                    var maxHighSpeedFps = 0
                    if (ranges != null) {
                        for (range in ranges) {
                            maxHighSpeedFps = maxOf(maxOf(range.lower, range.upper), maxHighSpeedFps)
                        }
                    }
                    val key = "key_camera_is_support_60fps_$id"
                    // Normal max fps is 60 unless the 60 fps probe stored -1; then it is 1e9 over
                    // the minimum frame duration, so 33,333,333 ns gives 30.
                    val maxFps = if (MMKV.g().d(0, key) != -1) {
                        60
                    } else {
                        (1000000000L / outputMinFrameDuration).toInt()
                    }
                    c_2.b()
                    c_2.a_4.C(4, "CameraCharacteristicsHelper - getCameraSupportVideoInfo(id=$id) size: $size, 普通模式支持的maxFPS: $maxFps 高速视频支持的maxFPS=$maxHighSpeedFps highSpeedVideoFPSRange=${Arrays.toString(ranges)}")
                    val resolution: VideoResolution? = when (size) {
                        VideoResolution._720P.sizeWH() -> VideoResolution._720P
                        VideoResolution._1080P.sizeWH() -> VideoResolution._1080P
                        VideoResolution._4K.sizeWH() -> VideoResolution._4K
                        else -> null
                    }
                    if (resolution != null) {
                        val info = VideoInfo(resolution, maxFps, maxHighSpeedFps)
                        info.fpsRanges = ranges
                        result.add(info)
                    }
                }
            }
            // The high-speed lists below are only logged.
            val highSpeedVideoFpsRanges = map?.highSpeedVideoFpsRanges
            AppUtil.logDebug("CameraCharacteristicsHelper", "getCameraSupportVideoInfo highSpeedVideoFpsRanges: " + Arrays.toString(highSpeedVideoFpsRanges))
            AppUtil.logDebug("CameraCharacteristicsHelper", "getCameraSupportVideoInfo highSpeedSizes: " + Arrays.toString(map?.highSpeedVideoSizes))
            for (range in highSpeedVideoFpsRanges!!) {
                val highSpeedSizes = map!!.getHighSpeedVideoSizesFor(range)
                c_2.b()
                c_2.a_4.C(3, "CameraCharacteristicsHelper - getCameraSupportVideoInfo highSpeedSizes for $range: ${Arrays.toString(highSpeedSizes)}")
            }
            return result
        }
        return emptyList()
    }

    /**
     * isFrontCamera lenses range from the helper's first frontCameras ratio, or 1 when absent or
     * infinite, up to 20; others range from 1 to 1.5.
     */
    fun getZoomRange(): Range<Float> {
        if (isFrontCamera) {
            val minZoom = getCameraCharacteristicsHelper().frontCameras.firstOrNull()?.zoomRatio ?: 1.0F
            val lower = if (!minZoom.isInfinite()) minZoom else 1.0F
            return Range(lower, 20.0F)
        }
        return Range(1.0F, 1.5F)
    }

    /**
     * Recording means the video drain thread is running, not just that a writer exists.
     */
    override fun isRecording(): Boolean {
        val recorder = videoRecorder ?: return false
        return recorder.videoThread?.running ?: false
    }

    /**
     * Whether the running recording is paused (the preview's pause button sets it; its resume
     * clears it and adds the paused time to recordStartOffset).
     */
    var isRecordPaused = false

    /** When the current pause began (System.nanoTime), kept in lastFrameTime. */
    var pauseStartNanos: Long
        get() = lastFrameTime
        set(value) {
            lastFrameTime = value
        }

    /** Time-lapse shots requested so far (the time-lapse tick counts them). */
    var lastRequestId = 0

    /** The running recording's writer, if any. */
    val recorder: VideoWriter?
        get() = videoRecorder

    /** True when the current settings need a pro membership the user lacks (see checkNeedPro). */
    fun isBusy(): Boolean = checkNeedPro()

    /** Restarts the camera after delayMs on the worker thread (the preview asks for it when shown again). */
    fun scheduleRefresh(delayMs: Long) {
        workerHandler.postDelayed(CameraCommandRunnable(this, 0), delayMs)
    }

    /** The next drawn preview frame goes to callback as a bitmap (on the GL thread). */
    fun fetchLastFrame(callback: GlTask) = queueGlTask(callback)

    /**
     * Ends a light-trail exposure: the frame drawn with the trail is read back and saved as photo
     * id; callback gets that bitmap first (null when none was read).
     */
    fun finishLightTrail(id: Long, callback: (Any?) -> Unit) = takePhotoAsync(id, callback)

    /**
     * No GL drawer yet: the task is dropped. Otherwise it is appended under the drawer's lock.
     */
    fun queueGlTask(task: GlTask) {
        val glDrawer = surfaceView.glDrawer ?: return
        val lock = glDrawer.lock
        lock.lock()
        glDrawer.pendingTasks.add(task)
        lock.unlock()
    }

    /**
     * Full stop then reopen; updateCamera with RestartCamera resets sizes and posts TaskRunnable
     * to the view.
     */
    override fun restartCamera() {
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - restartCamera")
        stopCamera("restartCamera")
        updateCamera(CameraAction.RestartCamera, "restartCamera", null)
    }

    /**
     * Ignored unless the session is Configured or Running. The current mode's aspect is updated;
     * Default sync mode persists it under that mode's own key, while any other sync mode copies it
     * to the other mode instead. Sizes are then recomputed.
     */
    fun setAspectRadio(radio: AspectRatio, from: String) {
        AppUtil.logInfo("CameraController2", "setAspectRadio, $radio from: $from")
        val wrapper = captureSession
        if (wrapper != null && wrapper.session != null) {
            val state = wrapper.state
            if (state == SessionState.Configured || state == SessionState.Running) {
                if (settings.captureMode == CaptureType.Photo) {
                    settings.photoAspect = radio
                    if (AspectSettings.syncMode == AspectSyncMode.Default) {
                        MMKV.g().h(radio.ordinal, "key_aspect_type_for_photo")
                    } else {
                        settings.aspect = radio
                    }
                } else {
                    settings.aspect = radio
                    if (AspectSettings.syncMode == AspectSyncMode.Default) {
                        MMKV.g().h(radio.ordinal, "key_aspect_type_for_video")
                    } else {
                        settings.photoAspect = radio
                    }
                }
                updateCaptureSize(CameraAction.SetAspectRatio)
                viewModel.aspectRatio.value = radio
                return
            }
        }
        AppUtil.logWarn("CameraController2", "setAspectRadio failed, 因为 session 没有配置或者没有在运行, $radio from: $from")
    }

    /**
     * The request is built before the high-speed fix, so only the normal path uses it. High-speed
     * sessions need a burst list and an advertised range: a range not in the list is replaced with
     * findNearestRange(settings.fps), so [60,60] with [30,120], [120,120] and fps 120 becomes
     * [120,120].
     */
    fun setCameraRepeatingRequest2() {
        if (cameraDevice == null) return
        if (captureSession == null) return
        val request = previewRequestBuilder?.build()
        AppUtil.logDebug("CameraController2", "CamCfg, setCameraRepeatingRequest，aeMode=" + aeModeName(request?.get(CaptureRequest.CONTROL_AE_MODE)))
        AppUtil.logDebug("CameraController2", "CamCfg, setCameraRepeatingRequest，session=" + (captureSession?.session?.hashCode() ?: 0))
        val wrapper = captureSession
        val session = wrapper?.session
        if (wrapper != null && session != null && (wrapper.state == SessionState.Configured || wrapper.state == SessionState.Running)) {
            if (session is CameraConstrainedHighSpeedCaptureSession) {
                // 高速 session 只接受其支持的 fps 范围
                val range = previewRequestBuilder?.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)
                val highSpeedRanges = getVideoInfoForMode()?.fpsRanges
                if (highSpeedRanges != null && range != null) {
                    val matched = highSpeedRanges.firstOrNull { it.lower == range.lower && it.upper == range.upper }
                    if (matched == null) {
                        val fixedRange = findNearestRange(settings.fps, highSpeedRanges)
                        previewRequestBuilder?.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fixedRange)
                        c_2.b()
                        c_2.a_4.C(4, "CameraController2 - checkAndFixFPSForHighSpeedSession, 检测发现到当前的fps($range)不是高速session中的一个，自动修复为 $fixedRange")
                    }
                }
                val highSpeedRequest = previewRequestBuilder?.build()
                val list = session.createHighSpeedRequestList(highSpeedRequest!!)
                session.setRepeatingBurst(list, sessionCallback, cameraHandler)
                c_2.b()
                c_2.a_4.C(4, "CameraController2 - CamCfg, setCameraRepeatingRequest(HighSpeed)，done")
            } else {
                try {
                    session.setRepeatingRequest(request!!, sessionCallback, cameraHandler)
                    AppUtil.logInfo("CameraController2", "CamCfg, setCameraRepeatingRequest(Normal)，done")
                } catch (e: Throwable) {
                    c_2.a_4.C(6, "CameraController2 - CamCfg, setCameraRepeatingRequest, error: setRepeatingRequest 出错了 " + AppUtil.getErrorMessage(e))
                }
            }
            // After a send attempt, including a normal-path failure, the wrapper is marked
            // Running.
            captureSession?.let {
                it.setState(SessionState.Running, "markRunning " + (it.session?.hashCode() ?: 0))
            }
            return
        }
        AppUtil.logError("CameraController2", "CamCfg, setCameraRepeatingRequest，无法设置，因为状态不是 configured or running，当前状态是: ${captureSession?.state}")
    }

    /**
     * Refused while recording video or when the mode is unchanged. Entering Video resets
     * time-lapse and light trail to Auto and saves, then overrides, screen brightness with -1;
     * leaving it restores the saved brightness unless that is -1. The switch itself is scheduled
     * on the view.
     */
    fun setCaptureMode(mode: CaptureType) {
        if (settings.captureMode == CaptureType.Video && isRecording()) {
            c_2.b()
            c_2.a_4.C(5, "CameraController2 - setCaptureMode 正在录制中，无法切换 captureMode")
            return
        }
        if (settings.captureMode == mode) {
            c_2.b()
            c_2.a_4.C(5, "CameraController2 - setCaptureMode 想要切换的模式 $mode ，和当前的模式是相同的，因此不用处理")
            return
        }

        if (mode == CaptureType.Video) {
            if (settings.mode == CameraMode.Timelapse || settings.mode == CameraMode.LightTrail) {
                viewModel.cameraMode.value = CameraMode.Auto
            }
            if (BrightnessManager.getBrightness() != null) {
                BrightnessManager.savedBrightness = BrightnessManager.currentBrightness
                BrightnessManager.setTargetBrightness(-1)
            }
        } else {
            val savedBrightness = BrightnessManager.savedBrightness
            if (savedBrightness != -1) {
                BrightnessManager.setTargetBrightness(savedBrightness)
            }
        }

        val task = ValueHolder(this, mode, 5, false)
        CameraEvents.schedule(surfaceView, false, task)
    }

    /** [setEV] under the name the filter popup calls when a pick or the filter's EV row sets the exposure. */
    fun logEvent(from: String, ev: Float) = setEV(from, ev)

    /**
     * Needs a builder and a non-zero step. AE goes back on and the index is ev/step rounded: ev
     * 1.0 at step 1/3 gives 3, and ev 0.5 gives 1.5, rounded to 2. settings keeps the unrounded
     * ev.
     */
    override fun setEV(from: String, ev: Float) {
        if (previewRequestBuilder == null) return

        val step = characteristics?.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)?.toFloat()
        if (step == null) return
        if (step == 0f) return

        autoExposure = true
        val compensation = ev / step

        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
        previewRequestBuilder!!.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, compensation.roundToInt())

        c_2.b()
        c_2.a_4.C(4, "CameraController2 - setEV, ev: $ev step: $step 最终设置补偿compensation为 $compensation from: $from")

        settings.ev = ev
        settings.evRT = ev
        setCameraRepeatingRequest2()
    }
}
