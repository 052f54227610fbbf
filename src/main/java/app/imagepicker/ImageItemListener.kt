package app.imagepicker

import android.view.View

/**
 * Told which icon item of an image-item list was tapped (ImageItemAdapter's click handler calls
 * onItemClick with the list itself as the view). Listeners that name it onItemSelected override
 * that one instead.
 */
interface ImageItemListener {
    fun onItemClick(position: Int, item: ImageItem, view: View) = onItemSelected(position, item, view)

    fun onItemSelected(position: Int, item: ImageItem, view: View) {}
}
