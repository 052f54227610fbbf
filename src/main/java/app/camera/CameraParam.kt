/*
 * Holds the camera's current settings in one mutable object: capture mode, aspect ratios,
 * exposure, focus, flash, video resolution and frame rate, and values for time-lapse and light
 * trails. The constructor restores the photo and video aspect ratios, the last used mode and the
 * photo size level from stored preferences, in that order, and may change a stored Middle level to
 * High once. Several properties are aliases that read and write the same backing fields under
 * other names. Some resolve through captureMode or isBackCamera, so their results shift when those
 * change. equals, hashCode and toString cover every stored field.
 */
package app.camera

import android.util.Size
import app.filter2.LutFilter
import prefs.CameraPrefs
import app.util4.AppUtil
import camera.CameraController2
import com.brabemex.lib_base.data.LoginContent
import com.tencent.mmkv.MMKV

class CameraParam {
    private final val TAG = "CameraParam";

    /**
     * Overwritten in init from the saved mode ordinal, so Auto holds only until the constructor
     * finishes.
     */
    var mode: CameraMode = CameraMode.Auto;
    @JvmField var captureMode: CaptureType = CaptureType.Photo;

    //全局 初始化时就赋值的变量
    var isBackCamera: Boolean = true; //当前打开的是否后置摄像头
    val facingFront: Boolean = false; //是否是前置摄像头，和上面的变量不一样呢

    /**
     * Both aspect fields are overwritten by loadAspectTypes during init. RATIO_FULL's ordinal is
     * also passed to the store there.
     */
    var aspectTypeForPhoto: AspectRatio = AspectRatio.RATIO_FULL;
    var aspectTypeForVideo: AspectRatio = AspectRatio.RATIO_FULL;
    /** The controller's names: fps is videoFPS, aspect the video aspect, photoAspect the photo aspect. */
    var fps: Int
        get() = videoFPS
        set(value) {
            videoFPS = value
        }

    var aspect: AspectRatio
        get() = aspectTypeForVideo
        set(value) {
            aspectTypeForVideo = value
        }

    var photoAspect: AspectRatio
        get() = aspectTypeForPhoto
        set(value) {
            aspectTypeForPhoto = value
        }

    var flashModeForVideo: FlashMode
        get() = flashModeVideo
        set(value) {
            flashModeVideo = value
        }

    /**
     * Gives the same result as aspectType: the photo aspect while captureMode is Photo, otherwise
     * the video aspect.
     */
    fun currentAspect(): AspectRatio = aspectType

    /**
     * Returns the videoResolution property, so the answer depends on isBackCamera at call time.
     */
    fun videoResolution(): VideoResolution = videoResolution

    /**
     * Any captureMode other than Photo, not only Video, selects the video aspect.
     */
    val aspectType: AspectRatio get() {
        return if (captureMode == CaptureType.Photo) aspectTypeForPhoto
        else aspectTypeForVideo;
    }

    val splashOn: Boolean = false;
    val torchSwitch: Boolean = false
    val timer: Boolean = false;
    val grid: Boolean = false;
    val hdr: Boolean = false;
    val extensionMode: Int? = 0; //扩展mode
    //+ - 曝光
    var iso: Int = 5; //参数表的序号
    /**
     * Integer division gives 1_000_000_000 / 60 = 16_666_666 ns, about 1/60 s, and drops the
     * remainder.
     */
    var exposureTimeNS: Long = 1_000_000_000L / 60;
    var ev : Float = 0f;
    var evRT : Float = 0f;

    //测光模式
    var meteringMethod: MeteringMode = MeteringMode.Auto;
    /** [meteringMethod] under the name the merged view callback reads. */
    val meteringMode: MeteringMode get() = meteringMethod
    //白平衡
    val whiteBalance: Int = 6500;

    //滤镜 或 颜色空间
    val filter: LutFilter? = null;
    var videoResolutionForBackCam: VideoResolution = VideoResolution._1080P;
    var videoResolutionForFrontCam: VideoResolution = VideoResolution._1080P;
    /**
     * Chosen on every read, so each camera keeps its own resolution. With isBackCamera false it
     * returns videoResolutionForFrontCam.
     */
    val videoResolution: VideoResolution get() = if (isBackCamera) videoResolutionForBackCam else videoResolutionForFrontCam;
    val captureSizeForVideoWH: Size = ResolutionPresets.fourThreeSize; //宽高，录像分辨率
    @JvmField var videoFPS: Int = 30; //录像帧率，默认30

    /**
     * Starts as the same Size object as the video size. Assigning a new Size later leaves
     * captureSizeForVideoWH unchanged.
     */
    var captureSizeForPhotoWH: Size = captureSizeForVideoWH;
    @JvmField var photoSaveFileType: Int = 0; //保存类型

    var focusMode: FocusMode = FocusMode.AFC;
    var focusDistance : Float = 0f;
    var focalLengthIn35mm: Float = 23f;
    /**
     * Copied once from focalLengthIn35mm (23f) at construction. A later change to either one does
     * not update the other.
     */
    var focalLength: Float = focalLengthIn35mm;

    var flashModePhoto: FlashMode = FlashMode.FLASH_OFF;
    var flashModeVideo: FlashMode = FlashMode.FLASH_OFF;
    var flashModeForFrontCameraPhotoMode: FlashMode = FlashMode.FLASH_OFF;

    // The flash button's names. flashMode is the current capture type's back-camera setting;
    // lastFlashMode is the video torch state, which the photo flash's torch step carries over to
    // video; frontFlashMode is the front camera's photo flash.
    var flashMode: FlashMode
        get() = if (captureMode == CaptureType.Video) flashModeVideo else flashModePhoto
        set(value) {
            // Only Video routes to flashModeVideo; every other captureMode writes flashModePhoto.
            if (captureMode == CaptureType.Video) flashModeVideo = value else flashModePhoto = value
        }
    /**
     * Shares its field with flashModeForVideo, and with flashMode while captureMode is Video, so a
     * write through any of them shows in the others.
     */
    var lastFlashMode: FlashMode
        get() = flashModeVideo
        set(value) {
            flashModeVideo = value
        }
    var frontFlashMode: FlashMode
        get() = flashModeForFrontCameraPhotoMode
        set(value) {
            flashModeForFrontCameraPhotoMode = value
        }

    var photoSizeLevel: BitrateLevel = BitrateLevel.High;


    //##########################为新增的模式准备的变量start

    var timeLapseShotCount: Int = 30; //延时摄影的拍摄次数
    /**
     * Held in milliseconds as a Long, unlike the nanosecond exposure fields.
     */
    var timeLapseShotIntervalMS = 1000L; //单张之间的时间间隔，ms

    //光绘
    var lightTrailExposureTimeNS = 1_000_000_000L;



    /**
     * Each step maps a stored int back to an enum constant by ordinal. A stored value that matches
     * no constant throws NoSuchElementException out of the constructor.
     */
    init {
        loadAspectTypes();

        // The stored int is read as a CameraMode ordinal; for example, 3 restores Portrait.
        val lastUseModeIndexByte = CameraPrefs.getInt(0, "key_last_use_mode", null);
        mode = CameraMode.fromOrdinal(lastUseModeIndexByte);

        initPhotoSizeLevel();
    }


    /**
     * Scans the BitrateLevel constants for the stored ordinal. The first match is applied and the
     * method returns. No match reaches the NoSuchElementException at the end, which is the same
     * outcome as first{} finding nothing.
     */
    private fun initPhotoSizeLevel() {
        val lastSelect = CameraPrefs.getInt(0, "key_last_photo_size_level", null);
        for (i in BitrateLevel.values()) {
            if (i.ordinal == lastSelect) {
                photoSizeLevel = i;

                //检测是否要把 Middle 模式转化为 High 模式
                if(!CameraPrefs.getBoolean("has_update_photo_size_level", false)){
                    AppUtil.logInfo(TAG, "init, 没有升级过 photoSizeLevel");

                    val loginContent = AppUtil.loginHolder?.secondary as LoginContent?;
                    // Pro only when the login holder's secondary is a LoginContent whose role name
                    // is exactly "pro" and isProNotExpired() is true. No login, another role or an
                    // expired membership all count as non-pro.
                    val isPro = loginContent != null && loginContent.membership_role_name == "pro" && loginContent.isProNotExpired();
                    //非会员模式 且 图片模式为Middle，改为High
                    if(!isPro && photoSizeLevel == BitrateLevel.Middle){
                        photoSizeLevel = BitrateLevel.High;
                        //更改相机的图片尺寸等级
                        CameraController2.instance?.setPhotoSizeLevel(photoSizeLevel);

                        AppUtil.logInfo(TAG, "init, 没有升级过 photoSizeLevel, 不会会员，且 photoSizeLevel == Middle，进行升级，改为 High");
                    }

                    CameraPrefs.putBoolean("has_update_photo_size_level", true);
                }

                return;
            }
        }
        throw NoSuchElementException("Array contains no element matching the predicate.");
    }

    /**
     * Reads the photo and video aspect ordinals under separate keys and maps each back with
     * first{}. first{} throws NoSuchElementException if the stored ordinal matches no AspectRatio.
     */
    private fun loadAspectTypes() {
        val aspectKeyPhoto = "key_aspect_type_for_photo";
        val savedAspectPhoto = AspectRatio.RATIO_FULL.ordinal;
        val aspectTypePhotoOrdinal = MMKV.g().d(savedAspectPhoto, aspectKeyPhoto);
        aspectTypeForPhoto = AspectRatio.values().first { it.ordinal == aspectTypePhotoOrdinal };

        val aspectKeyVideo = "key_aspect_type_for_video";
        val savedAspectVideo = AspectRatio.RATIO_FULL.ordinal;
        val aspectTypeVideoOrdinal = MMKV.g().d(savedAspectVideo, aspectKeyVideo);
        aspectTypeForVideo = AspectRatio.values().first { it.ordinal == aspectTypeVideoOrdinal };
    }


    /**
     * Compares every stored field, including the vals and TAG. Derived properties such as
     * aspectType are covered through their backing fields. Floats use compareTo, so two NaNs count
     * as equal while 0f and -0f do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraParam) return false
        if (TAG != other.TAG) return false
        if (mode != other.mode) return false
        if (captureMode != other.captureMode) return false
        if (isBackCamera != other.isBackCamera) return false
        if (facingFront != other.facingFront) return false
        if (aspectTypeForPhoto != other.aspectTypeForPhoto) return false
        if (aspectTypeForVideo != other.aspectTypeForVideo) return false
        if (splashOn != other.splashOn) return false
        if (torchSwitch != other.torchSwitch) return false
        if (timer != other.timer) return false
        if (grid != other.grid) return false
        if (hdr != other.hdr) return false
        if (extensionMode != other.extensionMode) return false
        if (iso != other.iso) return false
        if (exposureTimeNS != other.exposureTimeNS) return false
        if (ev.compareTo(other.ev) != 0) return false
        if (evRT.compareTo(other.evRT) != 0) return false
        if (meteringMethod != other.meteringMethod) return false
        if (whiteBalance != other.whiteBalance) return false
        if (filter != other.filter) return false
        if (videoResolutionForBackCam != other.videoResolutionForBackCam) return false
        if (videoResolutionForFrontCam != other.videoResolutionForFrontCam) return false
        if (captureSizeForVideoWH != other.captureSizeForVideoWH) return false
        if (videoFPS != other.videoFPS) return false
        if (captureSizeForPhotoWH != other.captureSizeForPhotoWH) return false
        if (photoSaveFileType != other.photoSaveFileType) return false
        if (focusMode != other.focusMode) return false
        if (focusDistance.compareTo(other.focusDistance) != 0) return false
        if (focalLengthIn35mm.compareTo(other.focalLengthIn35mm) != 0) return false
        if (focalLength.compareTo(other.focalLength) != 0) return false
        if (flashModePhoto != other.flashModePhoto) return false
        if (flashModeVideo != other.flashModeVideo) return false
        if (flashModeForFrontCameraPhotoMode != other.flashModeForFrontCameraPhotoMode) return false
        if (photoSizeLevel != other.photoSizeLevel) return false
        if (timeLapseShotCount != other.timeLapseShotCount) return false
        if (timeLapseShotIntervalMS != other.timeLapseShotIntervalMS) return false
        if (lightTrailExposureTimeNS != other.lightTrailExposureTimeNS) return false
        return true
    }

    /**
     * Mixes the same fields as equals, in the same order, with the multiplier 31. Float.hashCode
     * follows the same NaN and signed-zero rules as compareTo, so it stays consistent with equals.
     * Most fields are var, so the hash changes after a write, and an instance must not be mutated
     * while it is a key in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = TAG.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + captureMode.hashCode()
        result = 31 * result + isBackCamera.hashCode()
        result = 31 * result + facingFront.hashCode()
        result = 31 * result + aspectTypeForPhoto.hashCode()
        result = 31 * result + aspectTypeForVideo.hashCode()
        result = 31 * result + splashOn.hashCode()
        result = 31 * result + torchSwitch.hashCode()
        result = 31 * result + timer.hashCode()
        result = 31 * result + grid.hashCode()
        result = 31 * result + hdr.hashCode()
        // A null extensionMode or filter contributes 0.
        result = 31 * result + (extensionMode?.hashCode() ?: 0)
        // Int fields are added directly as their own hash.
        result = 31 * result + iso
        result = 31 * result + exposureTimeNS.hashCode()
        result = 31 * result + ev.hashCode()
        result = 31 * result + evRT.hashCode()
        result = 31 * result + meteringMethod.hashCode()
        result = 31 * result + whiteBalance
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + videoResolutionForBackCam.hashCode()
        result = 31 * result + videoResolutionForFrontCam.hashCode()
        result = 31 * result + captureSizeForVideoWH.hashCode()
        result = 31 * result + videoFPS
        result = 31 * result + captureSizeForPhotoWH.hashCode()
        result = 31 * result + photoSaveFileType
        result = 31 * result + focusMode.hashCode()
        result = 31 * result + focusDistance.hashCode()
        result = 31 * result + focalLengthIn35mm.hashCode()
        result = 31 * result + focalLength.hashCode()
        result = 31 * result + flashModePhoto.hashCode()
        result = 31 * result + flashModeVideo.hashCode()
        result = 31 * result + flashModeForFrontCameraPhotoMode.hashCode()
        result = 31 * result + photoSizeLevel.hashCode()
        result = 31 * result + timeLapseShotCount
        result = 31 * result + timeLapseShotIntervalMS.hashCode()
        result = 31 * result + lightTrailExposureTimeNS.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraParam(TAG=$TAG, mode=$mode, captureMode=$captureMode, isBackCamera=$isBackCamera, mFacingFront=$facingFront, aspectTypeForPhoto=$aspectTypeForPhoto, aspectTypeForVideo=$aspectTypeForVideo, mSplashOn=$splashOn, torchSwitch=$torchSwitch, timer=$timer, grid=$grid, hdr=$hdr, extensionMode=$extensionMode, iso=$iso, exposureTimeNS=$exposureTimeNS, ev=$ev, evRT=$evRT, meteringMethod=$meteringMethod, whiteBalance=$whiteBalance, filter=$filter, videoResolutionForBackCam=$videoResolutionForBackCam, videoResolutionForFrontCam=$videoResolutionForFrontCam, captureSizeForVideoWH=$captureSizeForVideoWH, videoFPS=$videoFPS, captureSizeForPhotoWH=$captureSizeForPhotoWH, photoSaveFileType=$photoSaveFileType, focusMode=$focusMode, focusDistance=$focusDistance, focalLengthIn35mm=$focalLengthIn35mm, focalLength=$focalLength, flashModePhoto=$flashModePhoto, flashModeVideo=$flashModeVideo, flashModeForFrontCameraPhotoMode=$flashModeForFrontCameraPhotoMode, photoSizeLevel=$photoSizeLevel, timeLapseShotCount=$timeLapseShotCount, timeLapseShotIntervalMS=$timeLapseShotIntervalMS, lightTrailExposureTimeNS=$lightTrailExposureTimeNS)"
    }


}
