/*
 * Acts as both a dialog click listener and a list callback, and reads its three untyped slots
 * differently for each role. As a ListCallback it treats them as an adapter, a callback function
 * and the item list, and installs a DeleteMediaAction on the adapter. As a click listener it
 * treats them as a ListCallback, an Activity and the items. Each slot is cast only when it is
 * used, so a slot holding the wrong kind of object fails only at that call.
 */
package app.filter2

import android.app.Activity
import android.os.Build
import android.view.View
import app.album.DeleteMediaAction
import app.album.MediaItemAdapter
import app.exif.MediaItem
import callback.ListCallback
import com.valmevik.camera.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ui.dialog.DialogClickListener
import ui.dialog.StyledDialog

class SignatureClickHandler(
    var context: Any? = null,
    var callback: Any? = null,
    var items: Any? = null
) : DialogClickListener, ListCallback {

    /** A load request's media filter (TaskRunnable kind 20 reads it under this name). */
    val filter: Any? get() = context

    /**
     * The cast is unchecked, so the list's elements are not verified here.
     */
    override fun onDelete(deleteList: ArrayList<*>) = deleteItems(deleteList as ArrayList<MediaItem>)

    override fun deleteItems(deleteList: ArrayList<MediaItem>) {
        val callback = callback as () -> Any?
        val adapter = context as MediaItemAdapter
        adapter.callback = DeleteMediaAction(deleteList, adapter, callback, (items as ArrayList<MediaItem>))
        
        // On R and later the action waits on adapter.callback for the answer (FileUtils.deleteAnswered).
        // Earlier versions run it here and clear it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return
        }
        
        adapter.callback!!()
        adapter.callback = null
    }

    override fun onClick(view: View?, dialog: StyledDialog) {
        val scope = GlobalScope
        val callback = callback as ListCallback
        val activity = context as Activity
        val items = items as ArrayList<MediaItem>

        // A null view, or a view with any other id, does nothing.
        when {
            view != null && view.id == R.id.tv_remove -> {
                scope.launch { DeleteMediaSimpleLambda(items, activity, callback)() }
            }
            view != null && view.id == R.id.tv_delete -> {
                scope.launch { DeleteSignaturesAction(items, activity, callback)() }
            }
        }
    }
}
