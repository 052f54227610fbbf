package app.guide

import androidx.fragment.app.FragmentActivity

/** The camera's guide button: shows the guide videos sheet fitting the orientation (showGuideSheet). */
object GuideVideoLauncher {
    @JvmStatic
    fun show(host: FragmentActivity) = showGuideSheet(host)
}
