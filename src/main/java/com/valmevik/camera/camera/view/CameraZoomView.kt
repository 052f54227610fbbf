/*
 * Shows the zoom presets as a vertical RecyclerView of round buttons and turns taps on them into
 * zoom requests on CameraController2. ZoomRange rows come in through updateList, which builds a
 * fresh ZoomAdapter and clears the remembered selection, while the LiveEventBus zoom and
 * orientation events only rebind the rows. Touches first pass dispatchTouchEvent, which lets
 * presses outside every button fall to the views below, and are then intercepted so that
 * onTouchEvent handles the lift. A row with several points cycles through them on repeated taps,
 * with selectedIndex telling a repeat from a first tap, and each tap is followed one second later
 * by a full rebuild of the row views.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import camera.CameraController2

import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

import app.camera.ui.CameraLifecycle
import app.camera.ui.CameraObserver
import app.camera.ui.SwipeDirection
import app.camera.ui.ZoomAdapter
import app.camera.ui.ZoomRange

import app.util4.AppUtil

import app.exif.CameraConfig

import camera.ui.asLiveRoomContext

import motion.position

import shape.containsPoint

import binding.viewFlowLatest

import viewutil.getVisibleRect
import viewutil.updateLayoutParams

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class CameraZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {
    private val tag = "CameraZoomView"

    /** The tag the zoom adapter logs under. */
    val logTag: String get() = tag

    private val listView: RecyclerView by viewFlowLatest(R.id.recyclerView, this)
    private val backgroundView: View by viewFlowLatest(R.id.backgroundView, this)
    var listener: CameraObserver? = null
    private var adapter: ZoomAdapter? = null
    /**
     * Adapter position of the row tapped last; -1 after updateList means no row has been tapped on
     * the current list, so the next tap on a multi-point row uses its stored index instead of
     * advancing it.
     */
    private var selectedIndex = -1
    /**
     * Set at construction and again on each handled tap on a ZoomRange row.
     */
    var lastTouchTime = 0L

    /**
     * Rebinds the existing row views in place, unlike refreshAdapter, which makes the RecyclerView
     * build every row view anew.
     */
    private fun notifyAdapterChanged() {
        listView.adapter?.notifyDataSetChanged()
    }

    /**
     * Setting the adapter to null first makes the RecyclerView drop its current row views, so
     * attaching the same adapter again rebuilds all of them; onTouchEvent schedules this one
     * second after a tap.
     */
    private fun refreshAdapter() {
        listView.adapter = null
        listView.adapter = adapter
        listView.adapter?.notifyDataSetChanged()
    }

    /**
     * Rounds the reported zoom half-up to one decimal place (1.25 becomes 1.3), then rebinds the
     * rows.
     */
    private fun onZoomChanged(zoom: Float) {
        // 保留一位小数
        val rounded = BigDecimal(zoom.toDouble()).setScale(1, RoundingMode.HALF_UP).toDouble()
        if (rounded != rounded.toInt().toDouble()) {
            "%.1f".format(Locale.US, rounded).toDouble()
        }
        notifyAdapterChanged()
    }

    init {
        View.inflate(context, R.layout.camera_zoom_view, this)
        LiveEventBus.get<Any>("Camera_CameraInfoScanFinished")
            .observe(this.context.asLiveRoomContext().lifecycleOwner) { }
        LiveEventBus.get<Any>("Camera_CaptureSessionCreated")
            .observe(this.context.asLiveRoomContext().lifecycleOwner) { }

        LiveEventBus.get<Float>("Camera_Zoom_Changed")
            .observe(this.context.asLiveRoomContext().lifecycleOwner) {
                onZoomChanged(it)
            }
        listView.layoutManager = LinearLayoutManager(context).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }

        // An orientation change only rebinds the rows; the adapter and selectedIndex are kept.
        LiveEventBus.get<Any>("Camera_Orientation_Changed").observe(context.asLiveRoomContext().lifecycleOwner) {
            notifyAdapterChanged()
        }
        lastTouchTime = System.currentTimeMillis()
    }

    override fun prepare() {
        // Pins the background to the parent's top, start and end and its bottom to the top of
        // cameraSeekbar, as a packed vertical chain.
        backgroundView.updateLayoutParams(true) {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = R.id.cameraSeekbar
            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        }
        // This view gets the same four constraints, but as a spread chain with vertical bias 0,
        // which places it at the top of the space above the seekbar.
        updateLayoutParams(true) {
            verticalBias = 0f
            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD

            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = R.id.cameraSeekbar
        }
    }

    /**
     * Releasing only reapplies the constraints from prepare; no observer is removed and no list is
     * cleared.
     */
    override fun release() {
        prepare()
    }

    override fun refreshVisibility() {
    }

    /**
     * A user orientation lock is mapped onto Surface rotation values: portrait to 0 (ROTATION_0)
     * and landscape to 1 (ROTATION_90), and without a lock the physical rotation is used. So a
     * portrait lock gives ToRight, or ToLeft in the left-hand layout, and a landscape lock gives
     * ToRight.
     */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        val orientation = when (AppUtil.userOrientationLock) {
            Configuration.ORIENTATION_PORTRAIT -> 0
            Configuration.ORIENTATION_LANDSCAPE -> 1
            else -> AppUtil.physicalRotation
        }
        return when (orientation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> if (CameraConfig.isLeftHandLayout) SwipeDirection.ToLeft else SwipeDirection.ToRight
            Surface.ROTATION_90 -> SwipeDirection.ToRight
            Surface.ROTATION_270 -> SwipeDirection.ToLeft
            else -> SwipeDirection.ToRight
        }
    }

    /**
     * Replaces the adapter with a new ZoomAdapter over the given list and resets selectedIndex, so
     * the first tap afterwards on any row does not advance that row's index.
     */
    fun updateList(list: List<ZoomRange>) {
        adapter = null
        adapter = ZoomAdapter(this, list, 0)
        selectedIndex = -1
        val message = "updateList count=" + adapter?.items?.size
        c_2.a_4.C(4, "$tag - $message")

        listView.adapter = adapter
        listView.adapter?.notifyDataSetChanged()
    }

    /**
     * Only the zoom buttons take a touch: elsewhere on the strip (as wide as the screen) it goes to
     * the buttons under it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean =
        if (event.action == MotionEvent.ACTION_DOWN && (0 until listView.childCount).none {
                // Only ACTION_DOWN is tested. Returning false for a press outside every visible
                // circleText means this view takes no part in the rest of that gesture, while
                // every event of an accepted gesture is dispatched normally.
                listView.getChildAt(it).findViewById<View>(R.id.circleText).getVisibleRect().containsPoint(event.position()) }) false
        else super.dispatchTouchEvent(event)

    /**
     * A touch that reaches here started on a zoom button: it is this view's (a tap, or the long press
     * its listener takes), not the lists'.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = true

    /**
     * Acts only on ACTION_UP: it walks the adapter positions, finds the row whose visible rect
     * holds the lift point and applies that row's zoom. Any other action, or a lift outside every
     * bound row, goes to the superclass.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val message = "onTouchEvent ${event?.action}"
        c_2.a_4.C(3, "$tag - $message")
        val e = event ?: return false
        val p = e.position()
        if (event.action == MotionEvent.ACTION_UP) {
            listView.adapter?.let {
                for (i in 0 until it.itemCount) {
                    // A position with no bound view holder, such as a row scrolled out of view,
                    // gives a null rect and is skipped.
                    val itemHolder = listView.findViewHolderForAdapterPosition(i)
                    val rect = itemHolder?.run {
                        this.itemView?.getVisibleRect()
                    }
                    // Only the first matching position counts, and a hit ends the gesture here
                    // even when the row's item is not a ZoomRange.
                    if (rect != null && rect.containsPoint(p)) {
                        (adapter?.items?.get(i) as? ZoomRange)?.let { item ->
                            AppUtil.log(tag, "onItemClicked -------------------------------")
                            AppUtil.log(tag, "onItemClicked, 用户点击zoomview小圆圈 pos=$i")
                            AppUtil.log(tag, "onItemClicked -------------------------------")
                            // 多摄时，单击进行多摄间的切换
                            if (item.points.size > 1) {
                                // Repeat tap on the same row: the index advances and wraps. With
                                // three points, an index of 2 becomes 3, is reset to 0, and the
                                // zoom of point 0 is applied.
                                if (selectedIndex == i) {
                                    // 判断本轮上一次选择的是不是本items，如果是，就进行多摄存储的zoom的公示循环
                                    // 如果不是，则直接获取index值去设置
                                    item.index++
                                    // 如果下标超过多摄列表范围，则重置下标为0
                                    if (item.index >= item.points.size) item.index = 0
                                    item.points.getOrNull(item.index)?.let { pair ->
                                        val zoom = pair.first.toFloat()
                                        CameraController2.instance?.setZoom(zoom, true, "CameraZoomView.onItemClick, pos: $i")
                                    }
                                    listener?.entryAutoHideMode()
                                } else {
                                    // First tap on this row since another row or a new list: the
                                    // stored index is reused, so the row returns to the point it
                                    // last had. Here the index must lie within points, because the
                                    // list is indexed directly.
                                    CameraController2.instance?.apply {
                                        val zoom = item.points[item.index].first.toFloat()
                                        setZoom(zoom, true, "CameraZoomView.onItemClick, pos: $i")
                                    }
                                    listener?.entryAutoHideMode()
                                }
                            } else {
                                // Single-point row: the index is pinned to 0, and points must hold
                                // at least one entry, because first() throws on an empty list.
                                item.index = 0
                                CameraController2.instance?.apply {
                                    val zoom = item.points.first().first.toFloat()
                                    setZoom(zoom, true, "CameraZoomView.onItemClick, pos: $i")
                                }
                                listener?.entryAutoHideMode()
                            }
                            // 1s后刷新列表
                            postDelayed({ refreshAdapter() }, 1000)
                            // Recorded only after a ZoomRange hit, together with selectedIndex,
                            // which the next tap compares against.
                            lastTouchTime = System.currentTimeMillis()
                            selectedIndex = i
                        }
                        cancelLongPress() // a tap: not the long press that opens the wheel
                        // Consuming the lift here keeps it from reaching the superclass call
                        // below.
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
