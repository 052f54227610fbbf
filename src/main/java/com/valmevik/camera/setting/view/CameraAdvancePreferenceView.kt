/*
 * Presents the advanced camera settings as a panel of rows: two switches read and write boolean
 * flags on CameraConfig directly, and the other rows hand their clicks to listener objects built
 * here. Each non-switch row shows the current setting as its right-hand description.
 * refreshDescriptions computes these from CameraConfig at construction, and they change only when
 * it is called again. The companion functions turn orientation and launch-mode values into labels
 * and are static so other code can call them too.
 */
package com.valmevik.camera.setting.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import binding.bindView
import com.brabemex.lib_base.view.SettingItemView
import com.valmevik.camera.R
import app.exif.CameraConfig
import app.exif.CameraOrientation
import app.exif.CameraSwipeLeftRightData
import app.exif.CameraSwipeUpDownData
import app.exif.LaunchMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.PreferenceClickListener
import app.camera.ui.QuickActionClickListener
import app.viewutil.ViewUtils

class CameraAdvancePreferenceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val setSwipeUpDownView: SettingItemView by bindView(R.id.swipeup_down, this)
    private val setSwipeLeftRightView: SettingItemView by bindView(R.id.swipeleft_right, this)
    private val setInterfaceRotationView: SettingItemView by bindView(R.id.interface_rotation, this)
    private val setLaunchModeView: SettingItemView by bindView(R.id.launch_mode, this)
    private val setBigUIView: SettingItemView by bindView(R.id.big_ui_element, this)
    private val setVolumeBtnShutterView: SettingItemView by bindView(R.id.volume_button_shutter, this)

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        // The layout is inflated into this frame before any bound row is touched, because the rows
        // are looked up among this view's children.
        View.inflate(context, R.layout.camera_advance_preference_view, this)

        setSwipeUpDownView.setOnClickListener(QuickActionClickListener(context, 2))

        // These three rows share one listener type that receives this view and a different index
        // per row: 0, 1 or 2.
        setSwipeLeftRightView.setOnClickListener(PreferenceClickListener(this, 0))

        setInterfaceRotationView.setOnClickListener(PreferenceClickListener(this, 1))

        setLaunchModeView.setOnClickListener(PreferenceClickListener(this, 2))

        // Each switch starts from the stored flag, and its listener writes every toggle straight
        // back, so there is no separate save step.
        setVolumeBtnShutterView.setSwitcherChecked(CameraConfig.isGuideShown)

        setVolumeBtnShutterView.setOnItemSelectListener {
            CameraConfig.isGuideShown = it
        }

        setBigUIView.setSwitcherChecked(CameraConfig.isFirstLaunch)

        setBigUIView.setOnItemSelectListener {
            CameraConfig.isFirstLaunch = it
        }

        refreshDescriptions()
    }

    /**
     * Finishing is launched on the main dispatcher instead of running inline. If the view's
     * context is not an Activity, nothing happens.
     */
    fun launchWithView(view: View) {
        coroutineScope.launch {
            (view.context as? Activity)?.finish()
        }
    }

    fun refreshDescriptions() {
        val swipeUpDownItems = listOf(
            CameraSwipeUpDownData().apply { title = ViewUtils.getString2(R.string.none) },
            CameraSwipeUpDownData().apply { title = ViewUtils.getString2(R.string.swipeup_open_album) },
            CameraSwipeUpDownData().apply { title = ViewUtils.getString2(R.string.swipeup_adjust_ev) }
        )
        // The stored index is used only when it falls inside the list. For example, 1 selects the
        // album label, while 3 gives null and falls through to the fallback below.
        val swipeUpDownItem = if (CameraConfig.swipeUpDown < swipeUpDownItems.size) {
            swipeUpDownItems[CameraConfig.swipeUpDown]
        } else {
            null
        }
        // Falls back to the "open album" label when the stored index has no entry
        setSwipeUpDownView.setRightDesc(
            swipeUpDownItem?.title ?: ViewUtils.getString2(R.string.swipeup_open_album)
        )

        val swipeLeftRightItems = listOf(
            CameraSwipeLeftRightData().apply { title = ViewUtils.getString2(R.string.swiptleft_photovideo) },
            CameraSwipeLeftRightData().apply { title = ViewUtils.getString2(R.string.swiptleft_switchfilter) }
        )
        // The enum's ordinal indexes the two labels: 0 gives photo/video and 1 gives switch
        // filter. Any ordinal of 2 or more gets null and shows the photo/video fallback.
        val swipeLeftRightItem = if (CameraConfig.swipeLeftRight.ordinal < swipeLeftRightItems.size) {
            swipeLeftRightItems[CameraConfig.swipeLeftRight.ordinal]
        } else {
            null
        }
        setSwipeLeftRightView.setRightDesc(
            swipeLeftRightItem?.title ?: ViewUtils.getString2(R.string.swiptleft_photovideo)
        )

        setInterfaceRotationView.setRightDesc(interfaceRotationLabel(CameraConfig.orientation))
        setLaunchModeView.setRightDesc(launchModeLabel(CameraConfig.launchMode))
    }

    companion object {
        @JvmStatic
        fun interfaceRotationLabel(orientation: CameraOrientation): String {
            // Portrait and Landscape each have their own label. Every other orientation value
            // shares the combined portrait/landscape label.
            return when (orientation) {
                CameraOrientation.Portrait -> ViewUtils.getString2(R.string.interface_portrait)
                CameraOrientation.Landscape -> ViewUtils.getString2(R.string.interface_landscape)
                else -> ViewUtils.getString2(R.string.portrait_landscape)
            }
        }

        @JvmStatic
        fun launchModeLabel(launchMode: LaunchMode): String {
            // Camera and Album have their own labels. Every other launch mode shows the
            // same-as-last label.
            return when (launchMode) {
                LaunchMode.Camera -> ViewUtils.getString2(R.string.launch_camera)
                LaunchMode.Album -> ViewUtils.getString2(R.string.launch_album)
                else -> ViewUtils.getString2(R.string.launch_sameaslast)
            }
        }
    }
}
