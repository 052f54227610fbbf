package com.valmevik.camera.edit.view

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list layout whose scrolling can be switched off: canScroll is asked on every scroll
 * check, so the slider lists stop scrolling while a slider is being dragged.
 */
class CustomLinearLayoutManager(private val canScroll: () -> Boolean) : LinearLayoutManager(null) {

    override fun canScrollVertically(): Boolean = canScroll() && super.canScrollVertically()
}
