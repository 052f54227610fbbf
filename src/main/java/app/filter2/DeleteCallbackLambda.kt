/*
 * Wraps a fixed item list so that invoking it passes those items to the callback's deleteItems.
 */
package app.filter2

import app.exif.MediaItem
import callback.ListCallback

class DeleteCallbackLambda(private val callback: ListCallback, private val items: ArrayList<MediaItem>) {
    operator fun invoke(){
        callback.deleteItems(items)
    }
}
