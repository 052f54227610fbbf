/*
 * Passes a ready list of media items straight to the callback on the caller's dispatcher.
 */
package app.filter2

import listener.ListCallback
import app.exif.MediaItem

class ListSubmitLambda(private val callback: ListCallback, private val items: ArrayList<MediaItem>) {

    suspend operator fun invoke() {
        callback.onResult(items)
    }
}
