package app.guide

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** SnapHelper.findSnapView under its minified name: the page the list has snapped to, or null. */
fun SnapHelper.i(layoutManager: RecyclerView.LayoutManager): View? = findSnapView(layoutManager)
