package common

import app.filter2.LutFilter

/**
 * The filter the popup's detail editor was last showing: kept while the popup is hidden and
 * handed back to the editor when it shows again, cleared when the popup is dismissed.
 */
object AlbumGridFragment {
    @JvmField
    var selectedFilter: LutFilter? = null
}
