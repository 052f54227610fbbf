package app.photoedit.ui

import com.valmevik.camera.edit.view.AdjustSeekBarRecyclerView
import com.valmevik.camera.edit.view.VLSeekBar

// The seekbar lists' members under the names their touch handling (SeekBarTouchListener) uses.
// Extension names only: the lists stay as they are.

/** The list's log tag. */
val AdjustSeekBarRecyclerView.logTag: String
    get() = TAG

/** Sets the bar's key (which value a list's listener is told of). */
fun VLSeekBar.setKey(key: Int) {
    this.key = key
}
