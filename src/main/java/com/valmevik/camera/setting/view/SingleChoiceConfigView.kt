/*
 * Lists choices supplied by the caller through a SingleChoiceAdapter. The layout is inflated at
 * construction, but the layout manager, the adapter and the rows are attached only when setChoices
 * runs.
 */
package com.valmevik.camera.setting.view

import app.camera.settings.SingleChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R
import binding.bindView
import app.camera3.ChoiceData

class SingleChoiceConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val adapter by lazy { SingleChoiceAdapter(this, context) }
    private val recyclerView by bindView<RecyclerView>(R.id.recycler)

    init {
        inflate(context, R.layout.camera_recycler_view, this)
    }

    /**
     * Each call replaces the previous rows: the items are cleared, the new choices are added and
     * the whole list is redrawn. An empty list leaves the view empty.
     */
    fun setChoices(
        choices: List<ChoiceData>,
    ) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        adapter.run {
            val listView = items
            listView.clear()
            if (choices.isNotEmpty()) listView.addAll(choices)
            notifyDataSetChanged()
        }
    }
}
