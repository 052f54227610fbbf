package app.imagepicker

import android.graphics.PointF
import app.filter2.LutFilter
import app.frame.EditParams
import app.frame.MosaicParams
import app.frame.HslData
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.hsl.HSLAdjustView
import com.valmevik.camera.edit.view.preset.EffectEditView
import filterdetail.FilterDetailEditListener

// The editor's members under the names this package's touch and click handlers call them by
// (EffectTouchListener kind 4, the effect editor's rows, the frame-type list, the popup menu).
// Extension names only: the receivers stay as they are.

/** The HSL picker's tap check: when the last down came (PhotoEditActivity's touch time). */
var PhotoEditActivity.lastUpdateTime: Long
    get() = lastTouchTime
    set(value) {
        lastTouchTime = value
    }

/** The HSL picker's tap check: where the last down came, in raw screen coordinates. */
var PhotoEditActivity.lastTouchPoint: PointF
    get() = touchStartPoint
    set(value) {
        touchStartPoint = value
    }

/** The aperture-focus tap check: when the last down came. */
var PhotoEditActivity.lastAuxTime: Long
    get() = lastMoveTime
    set(value) {
        lastMoveTime = value
    }

/** The aperture-focus tap check: where the last down came, in raw screen coordinates. */
var PhotoEditActivity.lastFocusPoint: PointF
    get() = touchLastPoint
    set(value) {
        touchLastPoint = value
    }

/** The colour picker's delayed shrink (PhotoEditRunnable 8 animates displayRegionScale to 0). */
val PhotoEditActivity.delayedRunnable: Runnable
    get() = pendingRunnable

/** Moves the HSL colour picker to a point of the editor view and picks the colour under it. */
fun PhotoEditActivity.updateHslPickerAt(touchPoint: PointF, resetHighlight: Boolean) =
    pickColorAt(touchPoint, resetHighlight)

/** Re-syncs every control of the effect editor to its effectData. */
fun EffectEditView.updateViews() = refresh()

/** The date stamp's settings among the effects. */
val EditParams.dateStamp: MosaicParams
    get() = date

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
