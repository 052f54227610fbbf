package app.providers

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.text.StringUtils
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * ModuleDispatcher's kind 2 on its own: the window insets listener DisplayHelper.initNavigationBar
 * installs. ModuleDispatcher waits on camera.CameraController2 (its kinds 8 and 9); once it builds,
 * DisplayHelper goes back to ModuleDispatcher(2) and this copy of its onApplyWindowInsets goes.
 */
class NavigationBarInsetsListener : OnApplyWindowInsetsListener {

    /**
     * Records the navigation bar size and style in DisplayHelper for the current rotation and
     * notifies listeners on change.
     */
    override fun onApplyWindowInsets(variant: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val currentInsets = insets

        // Both values are snapshotted before the branches below overwrite them. Reading them later
        // would make the change check at the end never fire.
        val standardHeight: Int = DisplayHelper.navigationBarHeight

        val standardWidth: Int = DisplayHelper.cachedDisplayValue

        // Orientation setting 1 and 2 map to rotations 0 and 1, anything else uses the current rotation
        val orientation: Int = AppUtil.userOrientationLock
        val rotation = when (orientation) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }

        val barInsets: Insets
        when (rotation) {
            // Rotations 0 and 2 take the bottom inset as the height and reset the side value to 0.
            0, 2 -> {
                barInsets = currentInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                DisplayHelper.navigationBarHeight = barInsets.bottom
                DisplayHelper.cachedDisplayValue = 0

                val heightDp = DisplayHelper.pxToDp(DisplayHelper.navigationBarHeight)

                // At most 20dp counts as a gesture bar: 16dp gives GestureBar, 48dp gives
                // ThreeButton.
                DisplayHelper.navigationBarStyle = if (heightDp <= 20) {
                    NavigationMode.GestureBar
                } else {
                    NavigationMode.ThreeButton
                }

                val message = StringUtils.buildIntBuilder(heightDp, "checkNavigationBarMode heightDp: ", " style: ").append(DisplayHelper.navigationBarStyle).toString()
                val logLine = "DisplayHelper - $message"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, logLine)

            }

            // Rotation 1 takes the right inset as both height and side value.
            1 -> {
                barInsets = currentInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                DisplayHelper.navigationBarHeight = barInsets.right
                DisplayHelper.cachedDisplayValue = barInsets.right

                val heightDp = DisplayHelper.pxToDp(barInsets.right)
                DisplayHelper.navigationBarStyle = if (heightDp <= 20) {
                    NavigationMode.GestureBar
                } else {
                    NavigationMode.ThreeButton
                }
                val message = StringUtils.buildIntBuilder(heightDp, "checkNavigationBarMode heightDp: ", " style: ").append(DisplayHelper.navigationBarStyle).toString()
                val logLine = "DisplayHelper - $message"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, logLine)

            }
            else -> {
                // Any other rotation takes the height from the left inset but the side value from
                // the right. Style comes from comparing against getNavigationBarInsets().right,
                // and widthDp is only logged.
                barInsets = currentInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                DisplayHelper.navigationBarHeight = barInsets.left
                DisplayHelper.cachedDisplayValue = barInsets.right

                val widthDp = DisplayHelper.pxToDp(DisplayHelper.cachedDisplayValue)
                DisplayHelper.navigationBarStyle = if (DisplayHelper.cachedDisplayValue >= DisplayHelper.getNavigationBarInsets().right) {
                    NavigationMode.ThreeButton
                } else {
                    NavigationMode.GestureBar
                }
                val message = StringUtils.buildIntBuilder(widthDp, "checkNavigationBarMode widthDp: ", " getSafeArea().right ").append(DisplayHelper.getNavigationBarInsets().right).append(" style: ").append(
                    DisplayHelper.navigationBarStyle).toString()
                val logLine = "DisplayHelper - $message"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, logLine)

            }
        }
        AppUtil.logDebug(
            "DisplayHelper",
            "checkNavigationBarSize sysGest: ${barInsets.left} ${barInsets.top} ${barInsets.right} ${barInsets.bottom}")
        // Fires when either the height or the side value differs from the snapshot. The event
        // carries null, so listeners must read the new values from DisplayHelper.
        if (standardHeight != DisplayHelper.navigationBarHeight || standardWidth != DisplayHelper.cachedDisplayValue) {
            LiveEventBus.get<Any>("SYSTEM_BOTTOM_INSET").post(null)
            AppUtil.logInfo(
                "DisplayHelper",
                "checkNavigationBarMode post 高度: ${DisplayHelper.navigationBarHeight} ${DisplayHelper.cachedDisplayValue}"
            )
        }

        // The insets are returned as received, without consuming them.
        return insets
    }
}
