package app.filter.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import camera.CameraController2
import core.IndexListener

// The names FilterLongClickListener's roles read their receivers under.

/** Kinds 0-2: no vibration while the camera records (CameraController2.isRecording()). */
internal val CameraController2.isRecording: Boolean
    get() = isRecording()

/** Kind 3: a long press on a HeaderFooterAdapter row goes to its listener's long-click step. */
internal operator fun IndexListener.invoke(holder: RecyclerView.ViewHolder, position: Int, view: View): Boolean =
    onItemLongClick(view, holder, position)
