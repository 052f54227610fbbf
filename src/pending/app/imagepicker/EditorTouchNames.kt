package app.imagepicker

import app.filter2.LutFilter
import app.frame.HslData
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import com.valmevik.camera.edit.view.hsl.HSLAdjustView
import filterdetail.FilterDetailEditListener

// The editor's members under the names this package's touch and click handlers call them by
// (EffectTouchListener's HSL release, the frame-type list, the popup menu). Extension names
// only: the receivers stay as they are.

/** Redraws the HSL panel from its data (the percent display, the rings). */
fun HSLAdjustView.updateViews() = refreshDisplay()

/** Takes over every channel of [other]. */
fun HslData.set(other: HslData) = copyFrom(other)

/** The filter detail editor's log tag. */
val FilterDetailEditView.logTag: String
    get() = TAG

/** Refreshes the controls that follow the filter's values after a change. */
fun FilterDetailEditView.refreshUi() = updateControls()

/** The frame-type list reports the edited filter, which is there whenever the editor is shown. */
fun FilterDetailEditListener.onFilterChanged(filter: LutFilter?) = onFilterChanged(filter!!)

// Material SearchView's members as its content touch listener (kind 1) calls them (material 1.11).

/** isAdjustNothingSoftInputMode: the window's soft input mode is SOFT_INPUT_ADJUST_NOTHING. */
fun com.google.android.material.search.SearchView.c(): Boolean =
    softInputMode == android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

/** clearFocusAndHideKeyboard. */
fun com.google.android.material.search.SearchView.b() = clearFocusAndHideKeyboard()

/** The popup menu adapter's listener carries the menu view as its target. */
val version.library.ByteHolder.view: Any?
    get() = target
