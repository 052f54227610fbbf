/*
 * Process-wide singleton that keeps the app's shared mutable state beside window, unit, file-size,
 * logging and haptic helpers. That state is the location coordinates, the user's orientation lock,
 * the device's rotation, the signed-in user and the login session. The session and the user's
 * primary data are mirrored as Gson JSON into the MMKV store DOMAIN_CAMERA_CONFIG: the setters
 * write memory first and storage second, and loadLoginData restores only the session. Every
 * rotation question goes through getLogicalRotation, where the lock overrides physicalRotation.
 * Most logging ends in four helpers that format "tag - message", and logIfChanged drops repeats
 * per call site.
 */
package app.util4

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.ImageFormat
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.bridge.ActionHandler
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.data.LoginData
import com.brabemex.lib_base.data.UserData
import com.bumptech.glide.c_2
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import im.b1_2
import im.f0_2
import im.o0_2
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import java.io.File
import java.lang.reflect.Method
import java.util.Calendar
import java.util.Locale

object AppUtil {
    @JvmField
    var latitude = 0.0
    @JvmField
    var longitude = 0.0
    /**
     * Read by getLogicalRotation: 1 forces ROTATION_0, 2 forces ROTATION_90, and any other value
     * lets physicalRotation through unchanged.
     */
    @JvmField
    var userOrientationLock = 0
    /**
     * Meant to hold a Surface.ROTATION_* constant; describeOrientation prints any other value as
     * its raw number.
     */
    @JvmField
    var physicalRotation = 0
    @JvmField
    var reflectMethod: Method? = null
    /**
     * isMembershipValid and isProMember read its secondary as a LoginContent, while setUserInfo
     * persists only its primary.
     */
    @JvmField
    var userInfo: ActionHandler? = null
    /**
     * Change it through setLoginData so the MMKV copy stays in step with memory.
     */
    @JvmField
    var loginData: LoginData? = null
    @JvmField
    var emptySuffix: String = ""

    /** This install's device id, as emptySuffix holds it (CameraLowLevelViewModel.refreshDeviceId fills it). */
    fun getDeviceId(): String = emptySuffix

    /** The install's device id (emptySuffix) under the names the pay view models log it by. */
    val uuid: String get() = emptySuffix
    val userUuid: String get() = emptySuffix

    @JvmField
    val locationListener = LocationUpdater()

    /**
     * Compares the display's full height from getRealMetrics with the height the app's resources
     * report. Any positive gap counts: 2400 real against 2280 app pixels returns true, equal
     * heights return false.
     */
    fun hasNavigationBar(activity: Activity): Boolean {
        val size = activity.resources.displayMetrics.heightPixels
        val realSize = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(realSize)
        val realHeight = realSize.heightPixels
        return realHeight - size > 0
    }

    /**
     * The system UI visibility is assigned, not ORed, so any earlier visibility flags are replaced
     * by LAYOUT_STABLE and FULLSCREEN. The translucent-status and fullscreen window flags are then
     * added on top.
     */
    fun makeStatusBarTransparent(activity: Activity) {
        val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        activity.window.decorView.systemUiVisibility = option
        //透明状态栏
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //全屏
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val attributes = activity.window.attributes
        activity.window.attributes = attributes
    }

    /**
     * Both branches end with FLAG_FULLSCREEN set. With a navigation bar it goes through addFlags;
     * without one it is ORed into the attribute flags, which are reassigned so the window applies
     * them.
     */
    fun enterFullScreen(activity: Activity) {
        if (hasNavigationBar(activity)) {
            val params = activity.window.attributes
            activity.window.attributes = params
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        } else {
            val lp = activity.window.attributes
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            activity.window.attributes = lp
        }
    }

    /**
     * Mirror of enterFullScreen. FLAG_FULLSCREEN is cleared through clearFlags when a navigation
     * bar exists, otherwise by ANDing the attribute flags with its inverse and reassigning them;
     * every other flag is kept.
     */
    fun exitFullScreen(activity: Activity) {
        if (hasNavigationBar(activity)) {
            val params = activity.window.attributes
            activity.window.attributes = params
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {

            val lp = activity.window.attributes
            lp.flags =
                lp.flags.and(WindowManager.LayoutParams.FLAG_FULLSCREEN.inv())
            activity.window.attributes = lp
        }
    }

    /**
     * Reads the platform's status_bar_height dimension from the system Resources, so the result is
     * that system value in pixels, not an inset measured on any window. If getIdentifier returns
     * 0, getDimensionPixelSize throws Resources.NotFoundException.
     */
    fun getStatusBarHeight(): Int {
        // 获取状态栏高度
        //获取status_bar_height资源的ID
        //获取status_bar_height_resource(所需资源ID)的大小
        val sysResources = Resources.getSystem()
        val resourceId = sysResources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )//根据资源ID获取响应的尺寸值
        val statusBarHeight1 = sysResources.getDimensionPixelSize(resourceId)
        c_2.b()
        logDebug(
            "NOTAG",
            "状态栏真实高度  ： $statusBarHeight1"
        )

        return statusBarHeight1
    }

    /**
     * True only for a logical rotation of 90 or 270. Lock 2 therefore always counts as landscape
     * and lock 1 never does, whatever the device's physical rotation.
     */
    fun isLandscape(): Boolean {
        return getLogicalRotation() == Surface.ROTATION_90 || getLogicalRotation() == Surface.ROTATION_270
    }

    /**
     * Goes through the application context and returns false when there is no active network at
     * all.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isAvailable
    }

    /**
     * Example: lock 0 with physicalRotation ROTATION_270 gives ROTATION_270, while lock 2 gives
     * ROTATION_90 whatever the physical value.
     */
    fun getLogicalRotation(): Int {
        return when (userOrientationLock) {
            1 -> Surface.ROTATION_0
            2 -> Surface.ROTATION_90
            else -> physicalRotation
        }
    }

    /**
     * Builds debug text naming each rotation when it matches one of the four Surface constants.
     * Other values appear as raw numbers, and the lock value is appended unnamed.
     */
    fun describeOrientation(): String {
        return buildString {
            append("物理朝向: ")
            append(
                when (physicalRotation) {
                    Surface.ROTATION_0 -> "ROTATION_0(Portrait)"
                    Surface.ROTATION_90 -> "ROTATION_90(LandscapeLeft)"
                    Surface.ROTATION_180 -> "ROTATION_180(PortraitUpsideDown)"
                    Surface.ROTATION_270 -> "ROTATION_270(LandscapeRight)"
                    else -> physicalRotation.toString()
                }
            )
            append(" 逻辑朝向: ")
            append(
                when (val logical = getLogicalRotation()) {
                    Surface.ROTATION_0 -> "ROTATION_0(Portrait)"
                    Surface.ROTATION_90 -> "ROTATION_90(LandscapeLeft)"
                    Surface.ROTATION_180 -> "ROTATION_180(PortraitUpsideDown)"
                    Surface.ROTATION_270 -> "ROTATION_270(LandscapeRight)"
                    else -> logical.toString()
                }
            )
            append(" 用户锁定朝向: ")
            append(userOrientationLock)
        }
    }
    /**
     * A missing or empty stored value leaves loginData untouched. setLoginData(null) stores the
     * JSON text null, which is non-empty, so a later load parses it back to null and calls
     * setLoginData(null) again; any parsed session is also written back unchanged.
     */
    fun loadLoginData() {
        val mmkv = MMKV.mmkvWithID("DOMAIN_CAMERA_CONFIG")
        val config = mmkv.decodeString("loginData", "")
        if (config?.isNotEmpty() == true) {
            setLoginData( Gson().fromJson(config, LoginData::class.java))
        }
    }
    /**
     * A null data is written as the JSON text null rather than removed from the store.
     */
    fun setLoginData(data: LoginData?) {
        c_2.b()
        logInfo("User", "set loginData $data")
        loginData = data
        val configJson = Gson().toJson(data)
        val mmkv = MMKV.mmkvWithID("DOMAIN_CAMERA_CONFIG")
        mmkv.encode("loginData", configJson)
    }

    /**
     * The expiry stays 0, so the result is false, when there is no user, no secondary or a null
     * end time. Otherwise the result is true only when membership_end_time_ms is at or after the
     * first instant of the year set below, in the default time zone, because clear() zeroes every
     * other field before YEAR is set.
     */
    fun isMembershipValid(): Boolean {
        var membershipExpiry = 0L
        userInfo?.secondary?.let {
            val result = it as LoginContent?
            membershipExpiry = result?.membership_end_time_ms ?: 0
        }
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(Calendar.YEAR, 2045)
        val longTime = calendar.time.time
        return membershipExpiry >= longTime
    }

    /**
     * secondary must be a LoginContent, since the plain cast throws ClassCastException otherwise.
     * A role other than exactly "pro" yields false; for "pro" the answer comes from
     * isProNotExpired.
     */
    fun isProMember(): Boolean {
        return userInfo?.secondary?.run {
            val result = this as LoginContent
            if (result.membership_role_name != null &&
                result.membership_role_name == "pro"
            ) {
                result.isProNotExpired()
            }else{
                false
            }
        } ?: false
    }
    /**
     * Only user.primary is stored, and it must be a UserData or null for the cast to succeed. A
     * null user stores the JSON text null under key userInfo, and loadLoginData never reads that
     * key back.
     */
    fun setUserInfo(user: ActionHandler?) {
        c_2.b()
        logInfo("User", "set userInfo $user")
        userInfo = user
        val saveToJson = Gson().toJson(user?.primary as UserData?)
        val mmkv = MMKV.mmkvWithID("DOMAIN_CAMERA_CONFIG")
        mmkv.encode("userInfo", saveToJson)
    }
    /**
     * Clears the session and the user both in memory and in MMKV; each stored value becomes the
     * JSON text null.
     */
    fun logout() {
        c_2.b()
        logInfo("User", "LogOut")
        setLoginData(null)
        setUserInfo(null)
    }

    fun getErrorMessage(e: Throwable): String {
        return e.message ?: "(message is null)"
    }

    /** A granted location permission (result 258) on the camera screen: starts the location updates. */
    fun handleActivityResult(activity: Activity?) {
        if (activity != null) initLocationListener(activity)
    }

    /**
     * Needs ACCESS_FINE_LOCATION; with only coarse permission or none, it writes a log line and
     * returns. Each provider enabled at call time is registered to the one locationListener at
     * 5000 ms or 10 m, with callbacks on the main looper. A provider enabled later is picked up
     * only when this runs again. The LocationManager comes from the app context; the activity
     * serves only the permission check.
     */
    fun initLocationListener(context: Activity) {
        logInfo("LocationUtil", "initLocationListener ------------")
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = BaseApp.appHolder.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.allProviders.forEach { provider ->
                c_2.b()
                logInfo("LocationUtil", "initLocationListener provider: $provider enable: ${locationManager.isProviderEnabled(provider)}")
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 5000, 10f, locationListener, Looper.getMainLooper())
                }
            }
        } else {
            logInfo("LocationUtil", "initLocationListener, 无法监听位置，因为没有权限")
        }
    }

    /**
     * File.length also gives 0 for a file that does not exist, so 0 cannot tell a missing file
     * from an empty one. Any Throwable from length is logged as a warning and likewise yields 0.
     */
    fun getFileSize(filePath: String?): Long {
        if (filePath == null) return 0
        val f = File(filePath)
        return try {
            f.length()
        } catch (e: Throwable) {
            c_2.b()
            logWarn("FileUtil", e.message ?: "")
            0
        }
    }

    /**
     * The unit is the largest power of 1024 not above size, rounded to one decimal by scaling by
     * 10, rounding and dividing back. For example, 1536 gives 1.5k, 5000000 gives 4.8M (4.768
     * rounded), and 1023 stays 1023B. Negative sizes land in the bytes branch. String.format uses
     * the default locale, so the decimal separator follows it.
     */
    fun formatFileSize(size: Long): String {
        return when {
            size < 1024 -> String.format("%dB", size)
            size < 1024 * 1024 -> String.format("%.1fk", (1.0f * size / 1024 * 10).roundToInt() / 10.0)
            size < 1024 * 1024 * 1024 -> String.format("%.1fM", (1.0f * size / (1024 * 1024) * 10).roundToInt() / 10.0)
            else -> String.format("%.1fG", (1.0 * size / (1024 * 1024 * 1024) * 10).roundToInt() / 10.0)
        }
    }

    /**
     * Each of the four helpers joins tag and message as "tag - message" and hands the text to
     * c_2.a_4.C with its own fixed number: 3 here, 4 for logInfo, 5 for logWarn and 6 for
     * logError.
     */
    fun logDebug(tag: String,msg: String) {
         var increment = "${"${tag} - ${msg}"}"
         c_2.a_4.C(3, increment)
     }
 
     fun logInfo( tag: String,msg: String) {
         var increment = "${"${tag} - ${msg}"}"
         c_2.a_4.C(4, increment)
     }
 
     fun logError(tag: String,msg: String) {
         var increment = "${"${tag} - ${msg}"}"
         c_2.a_4.C(6, increment)
     }
 
     fun logWarn( tag: String,msg: String) {
         var increment = "${"${tag} - ${msg}"}"
         c_2.a_4.C(5, increment)
     }
 
     /**
      * getDimensionPixelSize already yields whole pixels, so the widened Float never has a
      * fraction.
      */
     fun getDimensionPx(id: Int): Float {
         val itemWidth: Float =
             BaseApp.appHolder.getContext().resources.getDimensionPixelSize(id).toFloat()
         return itemWidth
     }
 
     /**
      * Adds 0.5 but never truncates, so the result sits half a pixel above dp * density: density
      * 2.0 and 10 dp give 20.5.
      */
     fun dpToPx(dp: Float): Float {
         var density = BaseApp.appHolder.getContext().resources.displayMetrics.density
         return (dp * density + 0.5f)
     }
 
     /** The Int form the layout-params builders use. */
     fun dpToPx(dp: Int): Int = dpToPxInt(dp)

     /**
      * For non-negative input, adding 0.5 before truncating rounds half up. With density 2.625, 1
      * dp gives 3.125, which truncates to 3, and 2 dp give 5.75, which becomes 5.
      */
     fun dpToPxInt(dp: Int): Int {
         var density = BaseApp.appHolder.getContext().resources.displayMetrics.density
         return (dp * density + 0.5f).toInt()
     }

     /**
      * Works on the absolute value, so the sign is dropped and the N/S or E/W reference has to
      * come from elsewhere; seconds are kept in thousandths. Example: -122.25 gives 122 degrees,
      * 15 minutes and 0 seconds, so 122/1,15/1,0/1000. Locale.US keeps the digits ASCII.
      */
     fun toExifGpsRational(value: Double): String {
         val absolute = Math.abs(value)
         val degrees = absolute.toInt()
         val minutesValue = absolute * 60.0 - degrees * 60.0
         val minutes = minutesValue.toInt()
         val millis = ((minutesValue * 60.0 - minutes * 60.0) * 1000.0).toInt()
         return String.format(Locale.US, "%d/1,%d/1,%d/1000", degrees, minutes, millis)
     }
 
 
     /**
      * The view's haptic feedback is tried first (CLOCK_TICK for tick, CONTEXT_CLICK for strong),
      * and the method returns if it succeeds. Only when feedback is disabled on the view or the
      * call returns false does it fall back to a direct vibration of 10 or 50 ms.
      */
     fun vibrate(view: View, clickType: ClickType) {
         var increment = "${"vibrate, isHapticFeedbackEnabled -> ${view.isHapticFeedbackEnabled} sdk: ${Build.VERSION.SDK_INT}"}"
         // logIfChanged keys on this call site, so the line is logged again only when the enabled
         // flag or SDK differs from the last text logged here.
         AppUtil.logIfChanged("VibrateUtil",increment)
         if (view.isHapticFeedbackEnabled) {
             val hapticConstant = when (clickType) {
                 ClickType.tick -> HapticFeedbackConstants.CLOCK_TICK
                 ClickType.strong -> HapticFeedbackConstants.CONTEXT_CLICK
             }
             val isSuccess = view.performHapticFeedback(hapticConstant)
             c_2.b()
             AppUtil.logDebug("VibrateUtil", "vibrate, performHapticFeedback ret: $isSuccess")
             if (isSuccess) return
         }
 
         val vibrateDuration = when (clickType) {
             ClickType.tick -> 10L
             ClickType.strong -> 50L
         }
 
         // VibratorManager exists from API S, while older versions use the Vibrator service
         // directly; either path can yield null.
         val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
             val vm = BaseApp.appHolder.getContext()
                 .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
             vm?.defaultVibrator
         } else {
             BaseApp.appHolder.getContext()
                 .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
         }
         val vibratorRef = Ref.ObjectRef<Vibrator?>()
         vibratorRef.element = vibrator
 
         f0_2.i(b1_2.a, o0_2.b, null, VibrateCoroutine(vibratorRef, vibrateDuration, null), 2)
     }
 
     /**
      * getImageFormatName ends every name with an opening parenthesis, and this closes it after
      * the number. ImageFormat.JPEG (256) gives JPEG(256), and an unlisted value such as 12345
      * gives OutOfUnknown(12345).
      */
     fun getFormatString(format: Int): String {
         return "${getImageFormatName(format)}$format)"
     }
 
     private fun getImageFormatName(format: Int): String {
         return when (format) {
             ImageFormat.FLEX_RGB_888 -> "FLEX_RGB_888("
             ImageFormat.FLEX_RGBA_8888 -> "FLEX_RGBA_8888("
             ImageFormat.DEPTH_JPEG -> "DEPTH_JPEG("
             ImageFormat.DEPTH16 -> "DEPTH16("
             ImageFormat.DEPTH_POINT_CLOUD -> "DEPTH_POINT_CLOUD("
             ImageFormat.HEIC -> "HEIC("
             ImageFormat.JPEG -> "JPEG("
             ImageFormat.NV16 -> "NV16("
             ImageFormat.NV21 -> "NV21("
             ImageFormat.RAW_PRIVATE -> "RAW_PRIVATE("
             ImageFormat.RAW_SENSOR -> "RAW_SENSOR("
             ImageFormat.RAW10 -> "RAW10("
             ImageFormat.RAW12 -> "RAW12("
             ImageFormat.RGB_565 -> "RGB_565("
             ImageFormat.UNKNOWN -> "UNKNOWN("
             ImageFormat.YUV_420_888 -> "YUV_420_888("
             ImageFormat.YUV_422_888 -> "YUV_422_888("
             ImageFormat.YUV_444_888 -> "YUV_444_888("
             ImageFormat.YUY2 -> "YUY2("
             ImageFormat.YV12 -> "YV12("
             ImageFormat.Y8 -> "Y8("
             ImageFormat.YCBCR_P010 -> "YCBCR_P010("
             ImageFormat.PRIVATE -> "PRIVATE("
             else -> "OutOfUnknown("
 
         }
     }
 
     /**
      * The frame three entries down the current stack supplies the key, made of method name plus
      * line number, so each call site keeps its own last text. Entries start as an empty string,
      * so the first non-empty content is logged, identical repeats are skipped, and an empty first
      * content is never logged.
      */
     fun logIfChanged(tag: String, content: String) {
         val stackTraceElem = Thread.currentThread().stackTrace[3]
         val key = stackTraceElem.methodName + stackTraceElem.lineNumber
         val lastLog = DebugLogStore.logCache.getOrPut(key) { "" }
         if (lastLog != content) {
             logInfo(tag, content)
             DebugLogStore.logCache[key] = content
         }
     }

    // The same state and helpers under the names their callers use. The orientation lock is
    // userOrientationLock (1 portrait, 2 landscape, else follow the device), the device's own
    // rotation is physicalRotation.

    val orientationMode: Int get() = userOrientationLock
    val orientationLock: Int get() = userOrientationLock
    val lockedOrientation: Int get() = userOrientationLock
    val rotationLockMode: Int get() = userOrientationLock
    val forcedOrientation: Int get() = userOrientationLock
    val screenMode: Int get() = userOrientationLock
    val orientation: Int get() = userOrientationLock

    val deviceOrientation: Int get() = physicalRotation
    val deviceRotation: Int get() = physicalRotation
    val sensorRotation: Int get() = physicalRotation
    val sensorOrientation: Int get() = physicalRotation
    val screenRotation: Int get() = physicalRotation
    val displayRotation: Int get() = physicalRotation
    val orientationIndex: Int get() = physicalRotation
    val previewRatio: Int get() = physicalRotation

    fun isRotatedLayout(): Boolean = isLandscape()

    /**
     * Returns the logical rotation, so the lock overrides the device's own rotation here as well.
     */
    fun getRotationDirection(): Int = getLogicalRotation()

    /** The signed-in user; loginHolder, loginResult, loginState and loginToken name the same. */
    fun getUserInfo(): ActionHandler? = userInfo
    val loginHolder: ActionHandler? get() = userInfo
    val loginResult: ActionHandler? get() = userInfo
    val loginState: ActionHandler? get() = userInfo
    val loginToken: ActionHandler? get() = userInfo

    fun getLoginData(): LoginData? = loginData

    /** The login session (loginData) under the name the account checks read. */
    val session: LoginData? get() = loginData

    @JvmStatic
    fun log(tag: String, msg: String) = logInfo(tag, msg)
    fun logi(tag: String, msg: String) = logInfo(tag, msg)
    fun logI(tag: String, msg: String) = logInfo(tag, msg)
    fun logD(tag: String, msg: String) = logDebug(tag, msg)
    fun logE(tag: String, msg: String) = logError(tag, msg)

    /**
     * Builds the same "tag - message" text inline and passes 2, a number that none of the four
     * main helpers uses.
     */
    fun logVerbose(tag: String, msg: String) {
        c_2.a_4.C(2, "$tag - $msg")
    }

    fun errorString(e: Throwable): String = getErrorMessage(e)
    fun describeError(e: Throwable): String = getErrorMessage(e)
    fun stackTraceOf(e: Throwable): String = getErrorMessage(e)

    fun appDimen(id: Int): Float = getDimensionPx(id)

    fun imageFormatName(format: Int): String = getFormatString(format)

    fun performHapticFeedback(view: View, clickType: ClickType) = vibrate(view, clickType)
}
