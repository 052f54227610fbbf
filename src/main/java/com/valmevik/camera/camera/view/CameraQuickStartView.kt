/*
 * Shows a single quick-start image button whose clicks go to a QuickActionClickListener built from
 * the view's context. The layout is inflated and the click is wired once, during construction.
 * prepare hides the view through updateLayoutParams with ConstraintLayoutBlock(26), release just
 * runs prepare again, and refreshVisibility does nothing.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import binding.viewFlowLatest
import app.camera.ui.CameraLifecycle
import app.camera.ui.QuickActionClickListener
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import camera.ui.asLiveRoomContext
import app.camera.layout.ConstraintLayoutBlock
import viewutil.updateLayoutParams

class CameraQuickStartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), CameraLifecycle {

    /**
     * Init blocks and property initializers run in declaration order, so this call runs before the
     * ivQuickStart delegate is set up. Its return value is discarded.
     */
    init {
        context.asLiveRoomContext()
    }

    private val ivQuickStart: BaseImageView by viewFlowLatest(R.id.iv_quick_start, this)

    init {
        // The layout is inflated into this view before ivQuickStart is first read on the next
        // line.
        inflate(context, R.layout.camera_quick_start_layout, this)

        ivQuickStart.setOnClickListener(QuickActionClickListener(context, 0))
    }

    override fun prepare() {
        updateLayoutParams(isVisible = false, viewSwipeUiState = ConstraintLayoutBlock(26))
    }

    override fun refreshVisibility() = Unit

    override fun release() {
        prepare()
    }

}
