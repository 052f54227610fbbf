/*
 * One click listener serves three pickers, switched on type: 0 for a row of the vertical filter
 * list, 1 for a shutter sound option, and anything else for a swipe up/down option. The Any fields
 * hold different objects for each type and are cast back in onClick. A constructor must therefore
 * be paired with the matching type, or a ClassCastException follows. The sound and swipe branches
 * work the same way: clear the flag on every item, set it on the tapped one, refresh the list,
 * then store index.
 */
package app.camera.filter2

import android.view.View
import android.widget.FrameLayout
import app.camera.settings.DelayedContextFinish
import app.camera.settings.ShutterSoundAdapter
import app.camera.settings.SwipeUpDownAdapter
import app.exif.CameraConfig
import app.exif.CameraShutterSoundData
import app.exif.CameraSwipeUpDownData
import app.filter2.LutFilter
import app.util4.AppUtil
import app.util4.ClickType
import camera.CameraController2
import com.brabemex.lib_base.data.LoginContent
import com.tencent.mmkv.MMKV
import com.valmevik.camera.setting.view.CameraShutterSoundView
import com.valmevik.camera.setting.view.CameraSwipeUpDownView
import im.f0_2

class FilterClickListener : View.OnClickListener {
    val type: Int
    val callback: Any
    val target: Any
    val view: Any
    val index: Int

    /**
     * Used for types 1 and above. For type 1, callback is the sound data and target is its
     * adapter; for other types, callback is the adapter and target is the swipe data.
     */
    constructor(callback: Any, target: Any, view: FrameLayout, index: Int, type: Int) {
        this.type = type
        this.callback = callback
        this.target = target
        this.view = view
        this.index = index
    }

    /**
     * Always type 0, and the filter is carried in view, not target.
     */
    constructor(holder: FilterViewHolder, adapter: VerticalFilterAdapter, index: Int, filter: LutFilter) {
        this.type = 0
        this.callback = holder
        this.target = adapter
        this.index = index
        this.view = filter
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = callback as FilterViewHolder
                val adapter = target as VerticalFilterAdapter
                val g = CameraController2.instance
                // The haptic tick is skipped only while a camera controller exists and is
                // recording.
                if (g == null || !g.isRecording()) {
                    AppUtil.vibrate(holder.itemView, ClickType.tick)
                }
                // A newly tapped row is selected and reported with its position. Tapping the row
                // that is already selected reports only the filter, through setCurrentFilter.
                if (adapter.selectedPosition != index) {
                    adapter.selectItem(index)
                    adapter.callback?.setFilterAt(adapter.selectedPosition, view as LutFilter)
                } else {
                    adapter.callback?.setCurrentFilter(view as LutFilter)
                }
            }
            1 -> {
                val data = callback as CameraShutterSoundData
                val adapter = target as ShutterSoundAdapter
                if (data.isPro) {
                    val userInfo = AppUtil.userInfo
                    val secondary = userInfo?.secondary as LoginContent?
                    val roleName = secondary?.membership_role_name
                    // No user info, no LoginContent, a role other than exactly "pro" (null
                    // included) or an expired pro status all block the choice. j_2.q then gets the
                    // view's context and the selection stays unchanged.
                    if (userInfo == null || secondary == null || roleName != "pro" || !secondary.isProNotExpired()) {
                        if (v != null) {
                            com.google.android.gms.internal.play_billing.j_2.q(v.getContext())
                        }
                        return
                    }
                }
                // Works like radio buttons: every item is cleared first, so only the tapped one
                // ends up enabled.
                for (item in adapter.items) {
                    (item as CameraShutterSoundData).enabled = false
                }
                data.enabled = true
                CameraShutterSoundView.adapterOf(view as CameraShutterSoundView).notifyDataSetChanged()
                
                CameraConfig.proMaxCount = index
                MMKV.g().h(CameraConfig.getProMaxCount(), "CAMERA_SET_CONFIG_SELECT_SHUTTER_SOUND")
            }
            else -> {
                val adapter = callback as SwipeUpDownAdapter
                val data = target as CameraSwipeUpDownData
                for (item in adapter.items) {
                    (item as CameraSwipeUpDownData).vertical = false
                }
                data.vertical = true
                val swipeView = view as CameraSwipeUpDownView
                val swipeAdapter = CameraSwipeUpDownView.adapterOf(swipeView)
                swipeAdapter.notifyDataSetChanged()
                
                // The option index is kept in swipeUpDownAction and saved under the swipe key.
                CameraConfig.swipeUpDownAction = index
                MMKV.g().h(index, "CAMERA_SET_SWIPE_UP_DOWN")
                f0_2.i(swipeView.dataSource, null, null, DelayedContextFinish(adapter, null), 3)
            }
        }
    }
}
