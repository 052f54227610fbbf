package app.binding

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds a view by id in the object that holds a bound property. The kind says what that object is:
 * 0 an Activity, 1 a View, 2 a RecyclerView.ViewHolder (its itemView), 3 a Dialog, 4 a Fragment
 * (its view, which must have been created).
 */
class ViewFinder(val kind: Int) {

    fun find(owner: Any, id: Int): View? = when (kind) {
        0 -> (owner as Activity).findViewById(id)
        1 -> (owner as View).findViewById(id)
        2 -> (owner as RecyclerView.ViewHolder).itemView.findViewById(id)
        3 -> (owner as Dialog).findViewById(id)
        4 -> (owner as Fragment).requireView().findViewById(id)
        else -> throw IllegalArgumentException("Unknown view owner kind $kind")
    }
}
