/*
 * Shows or hides the histogram panel and starts or stops the timer that drives CameraHistogramView
 * redraws. On creation it inflates its layout, clips to its outline provider, gets CameraViewModel
 * from the context's injection scope, and observes histogramEnableEvent. Each change of that flag
 * re-runs refreshVisibility. That method keeps the panel visible with a running timer only while a
 * CameraController2 instance exists and the flag is true; otherwise it hides the panel and drops
 * the timer. prepare pins the panel to its parent's start and bottom edges, and release re-applies
 * both the visibility and the position.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import camera.CameraController2
import app.camera.ui.CameraLifecycle
import app.camera.ui.FunctionObserver
import app.camera.ui.RoundOutlineProvider
import app.camera.ui.SwipeDirection
import app.camera.ui.ViewRefreshTask
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import camera.ui.injectionScope
import app.viewutil.updateLayoutParams
import app.camera.login.CameraViewModel
import binding.viewFlowLatest
import java.util.Timer

class CameraHistogramContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCameraUI(context, attrs, defStyle), CameraLifecycle {
    private val histogramView by viewFlowLatest<CameraHistogramView>(R.id.histogramDrawView, this)
    private val viewModel: CameraViewModel

    /**
     * The panel reports no swipe direction, so it is not translated while the UI is locked.
     */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.None
    }

    init {
        outlineProvider = RoundOutlineProvider(0)
        clipToOutline = true
        View.inflate(context, R.layout.camera_histogram_container_view, this)
        val cameraViewModel = context.injectionScope().viewModels[CameraViewModel::class.java]
        if (cameraViewModel !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - " + CameraViewModel::class.java.name + " was not injected !")
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        viewModel = cameraViewModel


        // The observer is tied to the scope's lifecycle owner and ignores the emitted value. It
        // only re-reads the current flag through refreshVisibility.
        viewModel.histogramEnableEvent
            .observe(context.injectionScope().lifecycleOwner, FunctionObserver({ _: Any? ->
                refreshVisibility()
            }, 5, false))

    }

    override fun refreshVisibility() {
        if (CameraController2.instance != null) {
            if (viewModel.histogramEnableEvent.value == true) {
                visibility = View.VISIBLE
                // The running timer is cancelled first: each call would otherwise add one more.
                histogramView.refreshTimer?.cancel()
                // The first run is immediate, then it repeats every 100 ms. java.util.Timer runs
                // ViewRefreshTask on its own background thread, not on the UI thread.
                histogramView.refreshTimer = Timer()
                histogramView.refreshTimer?.scheduleAtFixedRate(
                    ViewRefreshTask(histogramView, 1),
                    0, 100
                )
            } else {
                visibility = View.GONE
                histogramView.refreshTimer?.cancel()
                histogramView.refreshTimer = null
            }
        } else {
            // Without a controller the panel stays hidden and the timer stops, whatever the flag
            // says.
            visibility = View.GONE
            histogramView.refreshTimer?.cancel()
            histogramView.refreshTimer = null
        }
    }


    override fun prepare() {
        updateLayoutParams(true) {
            startToStart = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }
    }

    override fun release() {
        // With the controller gone, this hides the panel and cancels the timer, so no task
        // outlives the camera.
        refreshVisibility()
        prepare()
    }
}
