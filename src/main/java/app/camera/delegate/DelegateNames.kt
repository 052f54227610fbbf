package app.camera.delegate

import app.album.MediaItemAdapter
import app.filter2.LutFilter
import camera.CameraFilterManager
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import com.valmevik.camera.edit.activity.PhotoEditActivity

/*
 * The filter popup's delegates' names for members their receivers hold under other names
 * (CameraFilterClickListener, FilterPopObserver, LayoutParamsConfigurer, PresetEditAction); no
 * receiver is edited.
 */

/** The popup closes (a tap beside it, its close button). */
fun CameraFilterPopView.dismiss() = onPopDismiss()

/** The popup's cancel button: the picked preset/filter is dropped. */
fun CameraFilterPopView.Companion.showLensTab(view: CameraFilterPopView) = cancelSelection(view)

/** The popup's random button: a random filter is picked. */
fun CameraFilterPopView.Companion.showTextTab(view: CameraFilterPopView) = selectRandom(view)

/** The popup's shot button follows the timer, capture type, camera mode and filter. */
fun CameraFilterPopView.refresh() = refreshShotButton()

/** The camera's current filter (setting it selects it). */
var CameraFilterManager.filter: LutFilter?
    get() = currentFilter
    set(value) {
        setFilter(value)
    }

/** The preset panel's title bar (the advanced pages sit below it). */
val CameraFilterPopView.Companion.TITLE_BAR_HEIGHT: Int
    get() = BASE_HEIGHT_DP_PANEL

/** The preset panel's bottom bar (the adjust panel ends above it). */
val CameraFilterPopView.Companion.BOTTOM_BAR_HEIGHT: Int
    get() = BASE_HEIGHT_DP

/**
 * The advanced pages' portrait heights (the same heights CameraFilterPopView.updatePresetLayout adds
 * to the panel for each page): HSL (kind 10), split tone (kind 11), curve (kind 12).
 */
object PanelHeights {
    val cropPanelHeight: Int get() = PhotoEditActivity.PANEL_HEIGHT_MEDIUM
    val panelWidthSmall: Int get() = PhotoEditActivity.PANEL_WIDTH_LARGE
    val defaultPanelHeight: Int get() = PhotoEditActivity.DEFAULT_PANEL_HEIGHT
}

val PhotoEditActivity.Companion.LayoutParameters: PanelHeights
    get() = PanelHeights

/** A copy of the adapter's list (edited before it is set back). */
internal fun List<*>.clone(): Any = ArrayList(this)

/** The selection listener hears that the items changed. */
fun MediaItemAdapter.SelectionListener.onItemsChanged() = onSelectionChanged()
