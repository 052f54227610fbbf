/*
 * Delete callback for a media list that builds a delete action from the removed items plus the
 * adapter, fragment supplier and full item list given at construction. onDelete casts the stored
 * fields back to exactly those types.
 */
package app.partner

import android.os.Build
import app.album.DeleteMediaAction
import app.album.MediaItemAdapter
import app.camera.album.FragmentSupplier
import app.exif.MediaItem
import callback.ListCallback

class PartnerRecord : ListCallback {
    // Selects which of the three roles this instance plays
    private val type: Int
    private val value1: Any?
    private var value2: Any?
    private val value0: Any?

    constructor(adapter: MediaItemAdapter, supplier: FragmentSupplier, list: ArrayList<*>) {
        type = 2
        value0 = adapter
        value1 = supplier
        value2 = list
    }

    override fun onDelete(deleteList: ArrayList<*>) {
        val supplier = value1 as FragmentSupplier
        val list = value2 as ArrayList<*>
        val adapter = value0 as MediaItemAdapter
        val action = DeleteMediaAction(deleteList as ArrayList<MediaItem>, adapter, supplier, list as ArrayList<MediaItem>)
        // Set before the version check, so on API 30 and later the action stays on the adapter
        // after onDelete returns.
        adapter.pendingDelete = action
        // Below Android 11 the deletion runs immediately
        if (Build.VERSION.SDK_INT < 30) {
            action.invoke()
            adapter.pendingDelete = null
        }
    }

    /**
     * The when has only an else branch, so this always returns the default string.
     */
    override fun toString(): String {
        when (type) {
            else -> return super.toString()
        }
    }
}
