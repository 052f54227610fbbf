package app.camera.filter2

import app.filter2.LutFilter
import app.filter2.TextBackground
import app.filter2.TextBackgroundFactory
import com.brabemex.lib_base.data.LoginContent
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import filterdetail.FilterDetailEditListener
import filterdetail.FilterDetailItemType
import filters.FilterInfo
import scaleview.ScrollIndicatorViewInterface

/*
 * The filter list's and filter detail editor's names for members their receivers hold under other
 * names (EditorClickListener, FilterScrollListener, VerticalFilterAdapter); no receiver is edited.
 */

/** The closed editor hands the (restored) filter back to its host ... */
fun FilterDetailEditListener.setFilterValue(filter: LutFilter?) {
    if (filter != null) onFilterChanged(filter)
}

/** ... and closes (the close button's onClose). */
fun FilterDetailEditListener.reset() = onClose()

/** The confirm button's onConfirm, after the edited filter was stored. */
fun FilterDetailEditListener.commit() = onConfirm()

fun TextBackgroundFactory.fromOrdinal(ordinal: Int): TextBackground = TextBackgroundFactory.fromOrdinal(ordinal)

/** The indicator moves to a value (scrollToValue). */
fun ScrollIndicatorViewInterface.setValue(value: Int) = scrollToValue(value)

/** The shown value of one detail item of a filter. */
fun FilterDetailEditView.Companion.getItemValue(key: FilterDetailItemType, filter: FilterInfo?): Int =
    getEditItemValue(key, filter)

/** The snapped detail item becomes the edited one. */
fun FilterDetailEditView.Companion.onSetItemSelected(view: FilterDetailEditView, position: Int) =
    selectEditItem(view, position)

/** A signed-in pro member whose membership hasn't run out. */
val LoginContent.isProNotExpired: Boolean
    get() = isProNotExpired()

/** The horizontal value indicator (the editor keeps it private and shows it as primaryControl). */
val FilterDetailEditView.horizontalScrollIndicator: ScrollIndicatorViewInterface
    get() = primaryControl
