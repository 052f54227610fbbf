package app.util4

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Size
import android.view.Surface
import android.view.WindowManager
import app.util6.AppUtils
import com.brabemex.lib_base.base.BaseApp
import kotlin.math.min

/** Display-size conversions; dp values use the app's display density. */
object DisplayHelper {
    /** Height of the navigation bar in px; 0 in gesture mode or before it is known. */
    @JvmField
    var navigationBarHeight = 0

    /**
     * Each call to getNavigationBarInsets clears and returns this same Rect, so a result kept by a
     * caller changes on the next call.
     */
    private val reusableRect = Rect()

    /**
     * The screen edges that the status and navigation bars cover, for the current rotation
     * (a locked portrait counts as 0°, a locked landscape as 90°).
     */
    @JvmStatic
    fun getNavigationBarInsets(): Rect {
        val insets = reusableRect.apply { set(0, 0, 0, 0) }
        val rotation = when (AppUtil.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
            Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        when (rotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                insets.top = AppUtil.getStatusBarHeight()
                insets.bottom = navigationBarHeight
            }
            Surface.ROTATION_90 -> {
                insets.left = AppUtil.getStatusBarHeight()
                insets.right = navigationBarHeight
            }
            // At 270° the sides swap, so the navigation bar is on the left.
            Surface.ROTATION_270 -> {
                insets.left = navigationBarHeight
                insets.right = AppUtil.getStatusBarHeight()
            }
        }
        return insets
    }

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = AppUtil.dpToPxInt(dp)

    /** dp to pixels with a half-pixel offset, as a float (most callers draw with it). */
    @JvmStatic
    fun dpToPx(dpValue: Float): Float = AppUtil.dpToPx(dpValue)

    /** Whole dp to whole pixels, rounded: 10dp at density 2.75 gives 28. */
    @JvmStatic
    fun dpToPx(dpValue: Int): Int = AppUtil.dpToPxInt(dpValue)

    /** dp to pixels with the same half-pixel offset, kept as a float. */
    @JvmStatic
    fun dpToPxFloat(dpValue: Float): Float = AppUtil.dpToPx(dpValue)

    @JvmStatic
    fun dpToPxFloat(dpValue: Int): Float = AppUtil.dpToPx(dpValue.toFloat())

    /** The device's screen size in pixels (window metrics bounds on API 30+, else the real display size). */
    val screenSize: Size
        get() {
            val windowManager =
                (BaseApp.appHolder.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            if (Build.VERSION.SDK_INT >= 30) {
                return AppUtils.toSize(windowManager.currentWindowMetrics.bounds)
            } else {
                Point().run {
                    windowManager.defaultDisplay.getRealSize(this)
                    return Size(x, y)
                }
            }
        }

    val screenHeight: Int
        get() = screenSize.height

    val screenWidth: Int
        get() = screenSize.width

    @JvmName("screenHeightNow")
    fun getScreenHeight(): Int = screenHeight

    @JvmName("screenWidthNow")
    fun getScreenWidth(): Int = screenWidth

    fun getShortSide(): Int = min(screenWidth, screenHeight)

    fun getScreenBounds(): Rect = getNavigationBarInsets()
}
