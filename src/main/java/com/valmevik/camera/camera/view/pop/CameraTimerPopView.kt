/*
 * A pop-up list of self-timer choices for the camera screen: off, 3, 10, 15 and 30 seconds.
 * Construction first takes CameraViewModel from the hosting LiveRoomContext's view-model map and
 * checks that FilterPanelEvents is registered, throwing otherwise. It then fills the list and
 * binds it to a vertical RecyclerView. A tap writes the chosen item into changeTimerEvent and its
 * seconds into timerTime, then hides the view.
 */
package com.valmevik.camera.camera.view.pop

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.delegate.CameraTimerListAdapter
import app.exif.CameraConfig
import app.exif.TimerItem
import app.camera.login.FilterPanelEvents
import app.camera.login.CameraViewModel
import camera.ui.LiveRoomContext
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraBasePopView
import helper.ContextHelper

class CameraTimerPopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CameraBasePopView(context, attrs, defStyleAttr) {
    /**
     * Assigned only in the first init block, and the second init reads it, so the two blocks must
     * keep their order.
     */
    private val timerViewModel: CameraViewModel

    // Both view models have to be injected into the hosting LiveRoomContext
    init {
        ContextHelper.checkContext(context)
        // Any other Context type stops construction with a generic Exception.
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        }
        val viewModels = context.viewModelMap
        val cameraViewModel = viewModels[CameraViewModel::class.java]
        // A missing entry and an entry of the wrong type both fail here, since the is-check also
        // rejects null.
        if (cameraViewModel !is CameraViewModel) {
            c_2.a_4.C(6, t6_2.h("getViewModel - ", CameraViewModel::class.java.name + " was not injected !"))
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        timerViewModel = cameraViewModel
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        }
        // FilterPanelEvents is only checked for presence; nothing from it is kept.
        if (viewModels[FilterPanelEvents::class.java] !is FilterPanelEvents) {
            c_2.a_4.C(6, t6_2.h("getViewModel - ", FilterPanelEvents::class.java.name + " was not injected !"))
            throw IllegalStateException(FilterPanelEvents::class.java.name + " was not injected !")
        }
    }

    /**
     * Recomputed on every read: 11 while CameraConfig.isFirstLaunch is true, otherwise 9.
     */
    val textSizeSP: Float
        get() {
            return if (CameraConfig.isFirstLaunch) {
                11f
            } else {
                9f
            }
        }

    /**
     * Kotlin runs property initializers and init blocks top to bottom. This list and the adapter
     * therefore exist only after the first init runs and before the second, which uses both.
     */
    private val timerList = ArrayList<TimerItem>()
    private val adapter = CameraTimerListAdapter(this, timerList)

    init {
        // Any new value on changeTimerEvent, including one written by the tap listener, redraws
        // every row.
        timerViewModel.changeTimerEvent.observe(timerViewModel, "changeTimer") {
            adapter.notifyDataSetChanged()
        }
        // The list is cleared and refilled in place, not replaced, so the adapter keeps the same
        // list object it was built with. Only "off" starts selected.
        timerList.clear()
        timerList.addAll(
            arrayListOf(
                TimerItem(
                    text = "off",
                    iconSrc = R.drawable.icon_timer,
                    timer = DEFAULT_INDEX,
                    isSelected = true
                ),
                TimerItem(
                    text = "3s",
                    iconSrc = R.drawable.icon_timer_3,
                    timer = 3,
                    isSelected = false
                ),
                TimerItem(
                    text = "10s",
                    iconSrc = R.drawable.icon_timer_10,
                    timer = 10,
                    isSelected = false
                ),
                TimerItem(
                    text = "15s",
                    iconSrc = R.drawable.icon_timer_15,
                    timer = 15,
                    isSelected = false
                ),
                TimerItem(
                    text = "30s",
                    iconSrc = R.drawable.icon_timer_30,
                    timer = 30,
                    isSelected = false
                )
            )
        )
        recycler.layoutManager = LinearLayoutManager(context)
        // Writing changeTimerEvent fires the observer above, which redraws the list. timerTime
        // then takes the tapped item's value; for example index 2 ("10s") stores 10. The list then
        // closes, as the shared menu does after a pick.
        adapter.listener = { i, _ ->
            timerViewModel.changeTimerEvent.value = timerList[i]
            timerViewModel.timerTime.value = timerList[i].timer
            hide()
        }
        recycler.adapter = adapter

        // Draws the five rows once now that the layout manager and adapter are both attached.
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Used as the timer value of the "off" row, so choosing off stores 0 in timerTime.
         */
        const val DEFAULT_INDEX = 0
    }
}
