package app.exif

import app.permission.CameraPermission
import prefs.CameraPrefs
import app.util4.orientationMode
import app.util4.userInfo
import com.brabemex.lib_base.data.LoginContent
import com.tencent.mmkv.MMKV

object CameraConfig
{
    // These are plain in-memory fields. Assigning them directly skips the key writes done by the
    // setters below.
    @JvmField var isAutoSave = false
    @JvmField var orientation: CameraOrientation = CameraOrientation.AutoRotate
    @JvmField var launchMode: LaunchMode = LaunchMode.LastClosed
    @JvmField var proMaxCount: Int = 0
    @JvmField var isSoundEnabled = true
    @JvmField var isFlashEnabled = true
    @JvmField var cameraPermission: CameraPermission = CameraPermission.CameraPermission
    @JvmField var hasStoragePermission = false
    @JvmField var isShowGrid = false
    @JvmField var openGps = false
    @JvmField var retryCount = 1
    @JvmField var isFirstLaunch = false
    @JvmField var isShowLevel = false
    @JvmField var isVibrateEnabled = true
    @JvmField var swipeLeftRightAction: SwipeAction = SwipeAction.SwitchCaptureMode
    @JvmField var signatureMode: SignatureMode = SignatureMode.ValmevikWM

    fun setOrientation(value: CameraOrientation)
    {
        orientation = value
        // The enum ordinal goes under this key, so reordering CameraOrientation entries changes
        // what a stored number means.
        MMKV.g().h(value.ordinal, "CAMERA_SET_CONFIG_DEVICE_ORIENTATION")
        // Explicit codes are AutoRotate 0, Portrait 1 and Landscape 2, and they do not depend on
        // ordinal order.
        orientationMode = when (orientation)
        {
            CameraOrientation.AutoRotate -> 0
            CameraOrientation.Portrait -> 1
            CameraOrientation.Landscape -> 2
        }
    }

    fun setCameraPermission(value: CameraPermission)
    {
        cameraPermission = value
        // This key also takes an ordinal, so CameraPermission's entry order must stay fixed.
        MMKV.g().h(value.ordinal, "key_first_launch_step")
    }

    fun setLaunchMode(value: LaunchMode)
    {
        launchMode = value
        MMKV.g().h(value.ordinal, "CAMERA_SET_CONFIG_LAUNCH_MODE")
    }

    fun setOpenGps(value: Boolean)
    {
        openGps = value
        // Stored through CameraPrefs as a boolean, unlike the ordinal-based settings.
        CameraPrefs.putBoolean("CAMERA_SET_CONFIG_OPEN_GPS", value)
    }

    fun setSignatureMode(value: SignatureMode)
    {
        signatureMode = value
        MMKV.g().h(value.ordinal, "CAMERA_SET_CONFIG_SIGNATURE_MODE")
    }

    fun setSwipeLeftRightAction(value: SwipeAction)
    {
        swipeLeftRightAction = value
        MMKV.g().h(value.ordinal, "CAMERA_SET_SWIPE_LEFT_RIGHT")
    }

    // Only an active, unexpired "pro" membership gets the configured count
    fun getProMaxCount(): Int
    {
        // A null userInfo or null data yields 0. Non-null data of another type throws
        // ClassCastException.
        val loginContent = userInfo?.data as LoginContent?
        if (loginContent != null)
        {
            val roleName = loginContent.membership_role_name
            // The role must equal "pro" exactly. Other roles, or an expired membership, get 0.
            if (roleName != null && roleName == "pro" && loginContent.isProNotExpired())
            {
                return proMaxCount
            }
        }
        return 0
    }
}
