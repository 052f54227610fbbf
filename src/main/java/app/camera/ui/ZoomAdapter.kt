/*
 * Feeds the zoom indicator in two roles chosen by mode. In mode 0 the items are ZoomRange rows,
 * and the row holding the camera's current zoom is marked and labelled. Each row's nested
 * RecyclerView gets a mode 1 instance of this adapter, which lists that range's (zoom, value)
 * pairs as dots. A dot's background is chosen by q1_2.o with the pair's zoom, the current zoom and
 * 0.1f. Both roles read the zoom from CameraController2.instance at bind time, so rows show zoom
 * changes only when rebound.
 */
package app.camera.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exif.CameraConfig
import app.util4.AppUtil
import app.util4.DisplayHelper
import camera.CameraController2
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraZoomView

class ZoomAdapter(
        val zoomView: CameraZoomView,
        val items: List<Any>,
        val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only mode 0 logs. Both modes return the item count.
     */
    override fun getItemCount(): Int {
        when (mode) {
            0 -> c_2.a_4.log(3, "${zoomView.logTag} - getItemCount=${items.size}")
        }
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val holder = holder as IndicatorViewHolder
                val item = items[position] as ZoomRange
                var selected = false
                // With no controller, no row is selected.
                val controller = CameraController2.instance
                if (controller != null) {
                    val zoom = controller.zoom
                    // With the first zooms in descending order, row i is chosen when the zoom is
                    // at least row i's first zoom and below row i-1's. For first zooms 5, 2, 1, a
                    // zoom of 3 selects row 1. A zoom of 6 matches no pair and selects row 0
                    // because 6 >= 5, and a zoom of 0.5 selects nothing. A range with no points
                    // makes first() throw.
                    var matchIndex = -1
                    for (i in 1 until items.size) {
                        val currentFrom = (items[i - 1] as ZoomRange).points.first().first
                        val currentTo = (items[i] as ZoomRange).points.first().first
                        if (zoom >= currentTo && zoom < currentFrom) {
                            matchIndex = i
                            break
                        }
                    }
                    selected = if (matchIndex >= 0) {
                        items[matchIndex] == item
                    } else {
                        items.size > 0 && zoom >= (items[0] as ZoomRange).points.first().first && items[0] == item
                    }
                }
                val msg = "onBindViewHolder, ${if (selected) "选中" else "---"} $item"
                val tag = zoomView.logTag
                c_2.a_4.log(4, t6_2.m(t6_2.p(tag, "tag", msg, "msg", tag), " - ", msg))
                val dotContainer = holder.dotContainer
                val circleText = holder.circleText
                if (selected) {
                    circleText.setBackgroundResource(R.drawable.camera_distance_select)
                    // shortly after a touch the focal length of the matching point is shown
                    val touchText = if (System.currentTimeMillis() - zoomView.lastTouchTime < 700L) {
                        val zoom = CameraController2.instance?.zoom ?: 1f
                        item.points.firstOrNull { t ->
                            q1_2.o(t.first, zoom, 0.01f)
                        }?.let { p ->
                            "${p.second}\nmm"
                        }
                    } else {
                        null
                    }
                    // When no point qualifies or the touch is older, the label is the zoom with
                    // one decimal and " x". format uses the default locale, so the separator may
                    // be a comma.
                    val text = touchText ?: run {
                        val zoom = CameraController2.instance?.zoom ?: 1f
                        val mayRetainValue = (zoom * 10 % 10).toInt()
                        if (mayRetainValue == 0) {
                            "%.1f".format(zoom) + " x"
                        } else {
                            "%.1f".format(zoom) + " x"
                        }
                    }
                    circleText.text = text
                    // The 0.6 multiplier pulls the two lines of the mm label closer together.
                    circleText.setLineSpacing(0f, 0.6f)
                    // Dots show only on the selected row, and only when its range has more than
                    // one point.
                    dotContainer.visibility = if (item.points.size > 1) View.VISIBLE else View.INVISIBLE
                } else {
                    circleText.setBackgroundResource(R.drawable.camera_distance_dot)
                    circleText.text = ""
                    dotContainer.visibility = View.INVISIBLE
                }
                val params = holder.container.layoutParams as RelativeLayout.LayoutParams
                // Every row except the last gets a 15 dp bottom gap.
                if (position == items.size - 1) params.bottomMargin = 0 else params.bottomMargin = DisplayHelper.dpToPxInt(15)
                holder.container.layoutParams = params
                // A new mode 1 adapter is set on every bind, built from a copy of the range's
                // points.
                dotContainer.adapter = ZoomAdapter(zoomView, item.points.toList(), 1)
            }
            else -> {
                val holder = holder as DotViewHolder
                val zoom = CameraController2.instance?.zoom ?: 1f
                // Each item must be a Pair whose first element is a Number.
                val value = ((items[position] as Pair<*, *>).first as Number).toFloat()
                if (q1_2.o(value, zoom, 0.1f)) {
                    holder.dot.setBackgroundResource(R.drawable.camera_zoom_dot_active)
                } else {
                    holder.dot.setBackgroundResource(R.drawable.camera_zoom_dot_inactive)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val lockMode = AppUtil.userOrientationLock
                // This is the same rotation rule as the preview observer uses: lockMode 1 gives 0,
                // lockMode 2 gives 1, and any other value uses the physical rotation.
                val rotation = if (lockMode != 1) (if (lockMode != 2) AppUtil.physicalRotation else 1) else 0
                val isLandscape = rotation == 1 || rotation == 3
                // Landscape uses the mirrored layout only at rotation 3. Portrait follows
                // CameraConfig.isLeftHandLayout.
                val mirror = if (isLandscape) rotation == 3 else CameraConfig.isLeftHandLayout
                val v = if (mirror) {
                    View.inflate(zoomView.context, R.layout.camera_zoom_view_item_view_holder_mirror, null)
                } else {
                    View.inflate(zoomView.context, R.layout.camera_zoom_view_item_view_holder, null)
                }
                // Rows fill the parent's width and wrap their height, since -1 and -2 are
                // MATCH_PARENT and WRAP_CONTENT.
                v.layoutParams = RecyclerView.LayoutParams(-1, -2)
                val cateText = v.findViewById<TextView>(R.id.circleText)
                val dotContainer = v.findViewById<RecyclerView>(R.id.dotContainer)
                // The nested dot list is laid out vertically, and its adapter is set later in
                // onBindViewHolder.
                dotContainer.layoutManager = LinearLayoutManager(zoomView.context).apply { orientation = RecyclerView.VERTICAL }
                return IndicatorViewHolder(v)
            }
            else -> {
                val view = View.inflate(zoomView.context, R.layout.camera_zoom_view_dot_view, null)
                view.layoutParams = RecyclerView.LayoutParams(-2, -2)
                return DotViewHolder(view)
            }
        }
    }
}
