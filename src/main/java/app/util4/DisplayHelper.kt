package app.util4

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.core.view.ViewCompat
import com.brabemex.lib_base.base.BaseApp
import app.util6.AppUtils
import app.providers.ModuleDispatcher
import com.bumptech.glide.c_2
import kotlin.math.min

object DisplayHelper {
    /**
     * Navigation Bar, 用户控制设备直行显示界面的设备试图总返回及多任务状态栏
     * 导航栏共有两种样式：
     * 典型的三按钮导航栏，底部有一个后退按钮、一个主屏幕按钮、一个多任务按钮。
     * 设备的按钮图标和功能都可能有所差异；
     * 较新的屏幕手势导航，位于窗口底部的一个小水平条
     */
    var cachedDisplayValue = 0
    @JvmField
    var navigationBarHeight = 0
    /**
     * Captured when DisplayHelper is first touched, so BaseApp must already hold its context by
     * then.
     */
    private val appContext: Context = BaseApp.appHolder.appContext()
    /**
     * Each call to getNavigationBarInsets clears and returns this same Rect, so a result kept by a
     * caller changes on the next call.
     */
    private val reusableRect = Rect()
    @JvmField
    var navigationBarStyle = NavigationMode.GestureBar

    /**
     * Converts Density Independent Pixels(Dp) to Pixels(Px).
     */
    fun dpToPx(dpValue: Float): Float {
        val scale: Float = appContext.resources.displayMetrics.density
        // Adding 0.5 rounds positive values to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (dpValue * scale + 0.5f).toInt().toFloat()
    }
    @JvmStatic
    fun dpToPxInt(dpVlue: Int) : Int {
        val scale: Float = appContext.resources.displayMetrics.density
        return (dpVlue * scale + 0.5f).toInt()
    }
    fun dpToPxFloat(dpValue: Float): Float {
        val scale: Float = appContext.resources.displayMetrics.density
        return dpValue * scale
    }

    /** Whole dp to whole pixels, rounded the same way: 10dp at density 2.75 gives 28. */
    fun dpToPx(dpValue: Int): Int = dpToPxInt(dpValue)

    fun dpToPxFloat(dpValue: Int): Float = dpToPxFloat(dpValue.toFloat())

    /**
     * Converts dimension resource to pixels.
     */
    fun dimenToPx(@DimenRes dimenId: Int): Int {
        return appContext.resources.getDimensionPixelSize(dimenId)
    }

    val displayMetrics2: DisplayMetrics
        /**
         * Retrieves the current application's display metrics.
         *
         * @return DisplayMetrics object containing information about the display.
         */
        get() {
            return appContext.resources.displayMetrics
        }

    @JvmStatic
    val screenHeight: Int
        /**
         * Retrieves the height of the device's screen in pixels.
         *
         * @return The height of the screen in pixels.
         */
        get() {
            return screenSize.height
        }

    /**
     * Retrieves the size of the device's screen.
     *
     * @return Size object representing the width and height of the screen in pixels.
     */
    val screenSize: Size
        get() {
            val windowManager =
                (BaseApp.appHolder.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)

            // On API 30 and later the size comes from the window metrics bounds. Older versions
            // read the real display size through getRealSize.
            if (Build.VERSION.SDK_INT >= 30) {
                return AppUtils.toSize(windowManager.currentWindowMetrics.bounds)
            } else {
                Point().run {
                    windowManager.defaultDisplay.getRealSize(this)
                    return Size(x, y)
                }
            }
        }

    @JvmStatic
    val screenWidth: Int
        /**
         * Retrieves the width of the device's screen in pixels.
         *
         * @return The width of the screen in pixels.
         */
        get() {
            return screenSize.width
        }

    /**
     * 获取系统底部导航栏模式
     */
    fun getNavigationBarStyle(): NavigationMode {
        c_2.b()
        c_2.a_4.C(3, "DisplayHelper - getNavigationBarStyle $navigationBarStyle")
        return navigationBarStyle
    }

    /**
     * "クリック操作の禁止領域"を算出する。
     */
    @JvmStatic
    fun getNavigationBarInsets(): Rect {
        val insets = reusableRect.apply { set(0, 0, 0, 0) }
        // 竖屏按 0°、横屏按 90° 处理，其余情况使用实际旋转角度
        val rotation = when (AppUtil.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
            Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        when (rotation) {
            Surface.ROTATION_0 -> {
                insets.top = AppUtil.getStatusBarHeight()
                insets.bottom = navigationBarHeight
            }
            Surface.ROTATION_90 -> {
                insets.left = AppUtil.getStatusBarHeight()
                insets.right = navigationBarHeight
            }
            Surface.ROTATION_180 -> {
                insets.top = AppUtil.getStatusBarHeight()
                insets.bottom = navigationBarHeight
            }
            // At 270° the sides swap, so the navigation bar is on the left and the status bar
            // height goes on the right.
            Surface.ROTATION_270 -> {
                insets.left = navigationBarHeight
                insets.right = AppUtil.getStatusBarHeight()
            }
        }
        return insets
    }

    fun getShortSide(): Int {
        return min(screenWidth, screenHeight)
    }

    /**
     * Determines the navigation bar height and style, and installs the window insets listener.
     *
     * @param activity The activity whose content view receives the insets listener.
     */
    fun initNavigationBar(activity: Activity) {
        // 高度为0则为手势模式
        // 高度在20dp及以下为手势模式
        navigationBarHeight = screenHeight - displayMetrics2
            .heightPixels - AppUtil.getStatusBarHeight()
       // The bar height is what remains of the screen after the app display height and the status
       // bar. For example, 2400 - 2232 - 80 = 88px, which is 32dp at density 2.75, so ThreeButton.
       // 20dp or less counts as GestureBar.
       navigationBarStyle = if(pxToDp(navigationBarHeight) <= 20) {
            NavigationMode.GestureBar
        } else {
            NavigationMode.ThreeButton
        }

        c_2.b()
        c_2.a_4.C(4, "DisplayHelper - initNavigationBar heightDp: ${pxToDp(navigationBarHeight)} style: $navigationBarStyle")
        // The listener is attached to the activity's content view, so it only receives insets for
        // that activity.
        ViewCompat.setOnApplyWindowInsetsListener(
            activity.findViewById<View>(android.R.id.content),
            ModuleDispatcher(2)
        )
    }

    fun pxToDp(dpValue: Int): Int {
        val scale: Float = appContext.resources.displayMetrics.density
        return (dpValue / scale + 0.5f).toInt()
    }

    // The same values under the names their Kotlin callers use (the JVM names differ from the
    // properties' getters).

    @JvmName("displayMetricsNow")
    fun getDisplayMetrics(): DisplayMetrics = displayMetrics2

    @JvmName("displayMetrics2Now")
    fun getDisplayMetrics2(): DisplayMetrics = displayMetrics2

    fun displayMetrics(): DisplayMetrics = displayMetrics2

    @JvmName("screenHeightNow")
    fun getScreenHeight(): Int = screenHeight

    @JvmName("screenWidthNow")
    fun getScreenWidth(): Int = screenWidth

    @JvmName("screenSizeNow")
    fun getScreenSize(): Size = screenSize

    @JvmName("cachedDisplayValueNow")
    fun getCachedDisplayValue(): Int = cachedDisplayValue

    fun dp2px(dp: Int): Int = dpToPxInt(dp)

    fun dp2pxInt(dp: Int): Int = dpToPxInt(dp)

    fun getDimensionPx(@DimenRes dimenId: Int): Int = dimenToPx(dimenId)

    fun getNavigationMode(): NavigationMode = getNavigationBarStyle()

    /** The navigation bar's insets; the names below all mean these. */
    fun getSafeInsets(): Rect = getNavigationBarInsets()

    fun getScreenBounds(): Rect = getNavigationBarInsets()

    fun getSystemBarInsets(): Rect = getNavigationBarInsets()

    fun navigationBarInsets(): Rect = getNavigationBarInsets()

    fun navigationBarType(): NavigationMode = getNavigationBarStyle()

    fun dimen(@DimenRes dimenId: Int): Int = dimenToPx(dimenId)
}
