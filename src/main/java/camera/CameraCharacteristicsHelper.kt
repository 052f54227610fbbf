package camera

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import app.camera.BitrateLevel
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import ext.area
import ext.aspect
import kotlin.math.abs

/**
 * The controller's camera catalogue. CameraScanner fills the lists: the front* lists hold the
 * LENS_FACING_BACK cameras and the back* lists the LENS_FACING_FRONT ones (the scanner's log labels
 * them 后摄/前摄 accordingly), physical lenses sorted by zoom ratio. The controller's isFrontCamera
 * picks the front* lists.
 */
class CameraCharacteristicsHelper(val cameraManager: CameraManager, val controller: CameraController2) {

    /** Ids never to be opened again, kept in MMKV under key_camera_black_list (comma separated). */
    val blackList = ArrayList<String>()

    var frontLogicalCameras = ArrayList<CameraInfo>()
    var frontCameras = ArrayList<CameraInfo>()
    var backLogicalCameras = ArrayList<CameraInfo>()
    var backCameras = ArrayList<CameraInfo>()

    /** Every camera id the scan has seen. */
    val idSet = LinkedHashSet<String>()

    /** The video heights the controller offers: 720P, 1080P and 4K. */
    val supportedVideoHeights = listOf(720, 1080, 2160)

    /** Scans the cameras; the scan ends by opening the proper camera (ScanFinish). */
    suspend fun prepare() {
        CameraScanner(controller).scan()
    }

    fun recordCameraId(id: String) {
        idSet.add(id)
    }

    fun addToBlacklist(id: String) {
        if (!blackList.contains(id)) {
            blackList.add(id)
        }
        MMKV.g().encode("key_camera_black_list", blackList.joinToString(","))
        frontCameras.removeAll { it.id == id }
        backCameras.removeAll { it.id == id }
        frontLogicalCameras.removeAll { it.id == id }
        backLogicalCameras.removeAll { it.id == id }
        c_2.b()
        c_2.a_4.C(4, "CameraCharacteristicsHelper - addToBlacklist, id=$id blackList=$blackList")
    }

    /**
     * Logical cameras work at ratio 1. A blacklisted logical id is dropped.
     */
    fun checkLogicalCameras() {
        frontLogicalCameras.removeAll { blackList.contains(it.id) }
        backLogicalCameras.removeAll { blackList.contains(it.id) }
        frontLogicalCameras.forEach { it.zoomRatio = 1f }
        backLogicalCameras.forEach { it.zoomRatio = 1f }
        backCameras.forEach { if (it.zoomRatio == 0f) it.zoomRatio = 1f }
    }

    /**
     * The main back lens: the physical one at ratio 1, else the first logical or physical one.
     */
    fun mainCamera(): CameraInfo {
        return frontCameras.firstOrNull { it.zoomRatio == 1f }
            ?: frontLogicalCameras.firstOrNull()
            ?: frontCameras.firstOrNull()
            ?: backLogicalCameras.firstOrNull()
            ?: backCameras.first()
    }

    /**
     * The camera for the controller's side and zoom. A logical camera is used when the side has one
     * (it switches lenses itself). Otherwise the physical lens with the largest ratio not above the
     * zoom (the widest lens below 1x) is used. Null when the side has no camera.
     */
    fun getProperlyCameraId(): CameraInfo? {
        val useBack = controller.isFrontCamera
        val logical = if (useBack) frontLogicalCameras else backLogicalCameras
        val physical = (if (useBack) frontCameras else backCameras).filter { !blackList.contains(it.id) }
        logical.firstOrNull { !blackList.contains(it.id) }?.let { return it }
        if (physical.isEmpty()) return null
        val zoom = controller.zoom
        var result = physical.first()
        for (camera in physical) {
            if (camera.zoomRatio <= zoom) {
                result = camera
            }
        }
        return result
    }

    /**
     * JPEG sizes of the widest aspect offered, one per BitrateLevel ordinal: High is the largest,
     * Middle the largest at most half its area, Low the largest at most a quarter. A level with no
     * such size takes the smallest one.
     */
    fun sizes(characteristics: CameraCharacteristics): List<Size> {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val jpegSizes = map?.getOutputSizes(ImageFormat.JPEG)?.toList().orEmpty()
        if (jpegSizes.isEmpty()) return emptyList()
        val largest = jpegSizes.maxByOrNull { it.area() }!!
        val sameAspect = jpegSizes.filter { abs(it.aspect() - largest.aspect()) <= 0.01f }
            .sortedByDescending { it.area() }
        val result = ArrayList<Size>()
        for (level in BitrateLevel.values()) {
            val divisor = when (level) {
                BitrateLevel.High -> 1
                BitrateLevel.Middle -> 2
                else -> 4
            }
            val limit = largest.area() / divisor
            result.add(sameAspect.firstOrNull { it.area() <= limit } ?: sameAspect.last())
        }
        return result
    }

    /**
     * The SurfaceTexture output size of the same aspect closest in area to [size], or [size] when
     * the camera lists none.
     */
    fun sizeFor(size: Size, characteristics: CameraCharacteristics): Size {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val outputSizes = map?.getOutputSizes(SurfaceTexture::class.java) ?: return size
        var result = size
        var minDiff = Int.MAX_VALUE
        for (candidate in outputSizes) {
            if (abs(candidate.aspect() - size.aspect()) <= 0.001f) {
                val diff = abs(candidate.area() - size.area())
                if (diff < minDiff) {
                    minDiff = diff
                    result = candidate
                }
            }
        }
        return result
    }

    companion object {
        /** Adds the physical lenses of a logical camera to [target], skipping ids already there. */
        @JvmStatic
        fun addPhysicalCameras(physicalCameras: List<CameraInfo>, target: MutableList<CameraInfo>) {
            for (camera in physicalCameras) {
                if (!target.contains(camera)) {
                    target.add(camera)
                }
            }
        }
    }
}
