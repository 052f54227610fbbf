package app.seekbar

import app.photoedit.ui.EditEnabledState

/** Asked whether a seek-bar list may scroll now; isActive() is the same question under its other name. */
interface ScrollController : EditEnabledState {
    fun allowScroll(): Boolean

    override fun isActive(): Boolean = allowScroll()
}
