/*
 * A RecyclerView holder that caches child views by id in a SparseArray, so each id is searched
 * with findViewById only until a view is found.
 */
package core

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

    val cachedViews = SparseArray<View>()

    /**
     * Throws NullPointerException when the id is absent or the view is not a T.
     */
    fun <T : View> getView(id: Int): T {
        return findViewOrNull(id)
            ?: throw NullPointerException("null cannot be cast to non-null type T of com.lxj.easyadapter.ViewHolder.getView")
    }

    /** Same as getView: throws when the id is absent or the view is not a T. */
    fun <T : View> requireView(@IdRes id: Int): T = getView(id)

    fun <T : View> findViewOrNull(@IdRes id: Int): T? {
        var view: View? = cachedViews.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            // A miss stores null, so the next call searches again.
            cachedViews.put(id, view)
        }
        // The safe cast returns null for a view of the wrong type instead of throwing.
        return view as? T
    }

    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }

}
