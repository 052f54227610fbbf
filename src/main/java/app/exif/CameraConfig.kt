/*
 * Keeps the camera's user settings in one process-wide object whose public fields are read and
 * assigned directly. The init block loads persisted values into the fields. Each set function
 * assigns its field and then calls MMKV or CameraPrefs with the same key that init uses. Enum
 * settings are handled as ordinals and restored through getOrElse. Booleans go through
 * CameraPrefs. The members further down expose the same fields under other names, so a change made
 * through any of them shows in all. Assigning a field directly skips the storage call; only the
 * set functions make it.
 */
package app.exif

import app.permission.CameraPermission
import prefs.CameraPrefs
import app.util4.AppUtil.userOrientationLock as orientationMode
import app.util4.AppUtil.userInfo
import com.brabemex.lib_base.data.LoginContent
import com.tencent.mmkv.MMKV

object CameraConfig
{
    @JvmField var isFocusSoundEnabled = false
    @JvmField var orientation: CameraOrientation = CameraOrientation.AutoRotate
    @JvmField var launchMode: LaunchMode = LaunchMode.LastClosed
    // Loaded from the CAMERA_SET_CONFIG_SELECT_SHUTTER_SOUND key, and handed out through
    // getProMaxCount, which gives 0 to users without an active pro membership.
    @JvmField var proMaxCount: Int = 0
    @JvmField var isSoundEnabled = true
    @JvmField var isWatermarkEnabled = true
    @JvmField var cameraPermission: CameraPermission = CameraPermission.CameraPermission
    // isLeftHandLayout, isShowGrid, isFirstLaunch, isShowLevel and isVibrateEnabled are not
    // touched in init, so each process starts with these declared values.
    @JvmField var isLeftHandLayout = false
    @JvmField var isShowGrid = false
    @JvmField var openGps = false
    // A plain Int rather than an enum, so no range check is applied when it is loaded.
    @JvmField var swipeUpDownAction = 1
    @JvmField var isFirstLaunch = false
    @JvmField var isShowLevel = false
    @JvmField var isVibrateEnabled = true
    @JvmField var swipeLeftRightAction: SwipeAction = SwipeAction.SwitchCaptureMode
    @JvmField var signatureMode: SignatureMode = SignatureMode.ValmevikWM
    // The AI tab switch of the photo editor (saved under CAMERA_SET_CONFIG_AI_TAB) and the
    // volume-key shutter switch of the advanced preferences.
    @JvmField var isTipShown = false
    @JvmField var isGuideShown = false

    // What the setters and the settings screens saved is read back on first use, so MMKV must
    // be initialized by then (Application.onCreate).
    init
    {
        // This calls setOrientation instead of assigning, so orientationMode is also set at
        // startup and the value is passed back under the same key. An index outside entries, for
        // example 5 with three entries, keeps the AutoRotate default.
        setOrientation(CameraOrientation.entries.getOrElse(MMKV.g().d(orientation.ordinal, "CAMERA_SET_CONFIG_DEVICE_ORIENTATION")) { orientation })
        // Stored under key_first_launch_step, the same key that setCameraPermission and its three
        // aliases below use.
        cameraPermission = CameraPermission.entries.getOrElse(MMKV.g().d(cameraPermission.ordinal, "key_first_launch_step")) { cameraPermission }
        launchMode = LaunchMode.entries.getOrElse(MMKV.g().d(launchMode.ordinal, "CAMERA_SET_CONFIG_LAUNCH_MODE")) { launchMode }
        signatureMode = SignatureMode.entries.getOrElse(MMKV.g().d(signatureMode.ordinal, "CAMERA_SET_CONFIG_SIGNATURE_MODE")) { signatureMode }
        swipeLeftRightAction = SwipeAction.entries.getOrElse(MMKV.g().d(swipeLeftRightAction.ordinal, "CAMERA_SET_SWIPE_LEFT_RIGHT")) { swipeLeftRightAction }
        proMaxCount = MMKV.g().d(proMaxCount, "CAMERA_SET_CONFIG_SELECT_SHUTTER_SOUND")
        swipeUpDownAction = MMKV.g().d(swipeUpDownAction, "CAMERA_SET_SWIPE_UP_DOWN")
        // The current field value is the default, so a missing key keeps the declared value.
        openGps = CameraPrefs.getBoolean("CAMERA_SET_CONFIG_OPEN_GPS", openGps)
        isSoundEnabled = CameraPrefs.getBoolean("CAMERA_SET_CONFIG_NEED_SHUTTER_SOUND", isSoundEnabled)
        isFocusSoundEnabled = CameraPrefs.getBoolean("CAMERA_SET_CONFIG_NEED_FOCUS_SOUND", isFocusSoundEnabled)
        isWatermarkEnabled = CameraPrefs.getBoolean("CAMERA_SET_CONFIG_USE_WATERMARK", isWatermarkEnabled)
        isTipShown = CameraPrefs.getBoolean("CAMERA_SET_CONFIG_AI_TAB", isTipShown)
    }

    // The when is an expression, so adding a CameraOrientation entry will not compile until that
    // entry gets a code here.
    fun setOrientation(value: CameraOrientation)
    {
        orientation = value
        MMKV.g().h(value.ordinal, "CAMERA_SET_CONFIG_DEVICE_ORIENTATION")
        orientationMode = when (orientation)
        {
            CameraOrientation.AutoRotate -> 0
            CameraOrientation.Portrait -> 1
            CameraOrientation.Landscape -> 2
        }
    }

    @JvmStatic
    fun setCameraPermission(value: CameraPermission)
    {
        cameraPermission = value
        MMKV.g().h(value.ordinal, "key_first_launch_step")
    }

    fun setLaunchMode(value: LaunchMode)
    {
        launchMode = value
        MMKV.g().h(value.ordinal, "CAMERA_SET_CONFIG_LAUNCH_MODE")
    }

    @JvmStatic
    fun setOpenGps(value: Boolean)
    {
        openGps = value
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
    @JvmStatic
    fun getProMaxCount(): Int
    {
        val loginContent = userInfo?.secondary as LoginContent?
        if (loginContent != null)
        {
            val roleName = loginContent.membership_role_name
            // For example, role "pro" with an expired membership, or any other role name, falls
            // through to 0.
            if (roleName != null && roleName == "pro" && loginContent.isProNotExpired())
            {
                return proMaxCount
            }
        }
        return 0
    }

    // The same settings under the names other callers use for them. proMaxCount holds the chosen
    // shutter sound.
    val soundEnabled: Boolean get() = isSoundEnabled
    var needFocusSound: Boolean
        get() = isFocusSoundEnabled
        set(value) { isFocusSoundEnabled = value }
    var aiTabEnabled: Boolean
        get() = isTipShown
        set(value) { isTipShown = value }
    val addLocation: Boolean get() = openGps
    val isSignatureEnabled: Boolean get() = isWatermarkEnabled
    val isUniformCameraLayout: Boolean get() = isLeftHandLayout
    val hasM: Boolean get() = isLeftHandLayout
    val swipeUpDown: Int get() = swipeUpDownAction
    val swipeLeftRight: SwipeAction get() = swipeLeftRightAction
    val captureMode: SwipeAction get() = swipeLeftRightAction
    val launchAction: CameraPermission get() = cameraPermission

    // Non-pro users get 0 here whatever proMaxCount holds.
    fun shutterSoundIndex(): Int = getProMaxCount()

    /** The camera thumbnail keeps the preview frame unflipped while the front mirror switch (isShowGrid) is on. */
    val keepRawThumbnail: Boolean get() = isShowGrid

    // Delegates, so the capture mode is stored under CAMERA_SET_SWIPE_LEFT_RIGHT like
    // swipeLeftRightAction.
    fun setCaptureMode(value: SwipeAction) = setSwipeLeftRightAction(value)

    // All three functions below delegate to setCameraPermission and so share its key.
    fun changeCameraPermission(value: CameraPermission) = setCameraPermission(value)

    fun finishCameraPermission(value: CameraPermission) = setCameraPermission(value)

    fun setStep(value: CameraPermission) = setCameraPermission(value)
}
