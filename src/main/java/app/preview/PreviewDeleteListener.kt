package app.preview

import app.callback.ListCallback

/** A ListCallback whose implementers take the deleted list under deleteSelected. */
interface PreviewDeleteListener : ListCallback {
    override fun deleteSelected(deleteList: ArrayList<*>)

    override fun onDelete(deleteList: ArrayList<*>) = deleteSelected(deleteList)
}
