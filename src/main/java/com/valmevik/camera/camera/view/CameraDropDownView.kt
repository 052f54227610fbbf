/*
 * Shows or hides an inflated drop-down panel in response to two event-bus channels, and detaches
 * its bottom constraint when laid out. Both observers are tied to the room context's lifecycle
 * owner, so they stop delivering once that owner is destroyed. The quick-start event can show or
 * hide the panel, while the camera-visibility event can only hide it.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import camera.ui.asLiveRoomContext
import app.camera.ui.CameraLifecycle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.viewutil.updateLayoutParams

class CameraDropDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG
) :
    LinearLayout(context, attrs, defStyleAttr), CameraLifecycle {

    override fun refreshVisibility() {
    }

    override fun prepare() {
        // Clearing bottomToBottom removes any tie to the parent's bottom edge; release() applies
        // the same change again.
        updateLayoutParams(false) {
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        }

    }

    override fun release() {
        prepare()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        val context = context.asLiveRoomContext()
        inflate(getContext(), R.layout.camera_drop_down_layout, this)

        LiveEventBus.get<Any>("Camera_ShowQuickStartView").observe(context.lifecycleOwner, {
            // The payload must be a Boolean; any other type makes this cast throw.
            val isDetail = it as Boolean
            if (isDetail) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        })
        LiveEventBus.get<Any>("CameraView_VisibleChanged").observe(context.lifecycleOwner, {
            val isShow = it as Boolean
            if (isShow) {
                visibility = View.GONE
            }
        })
    }
}
