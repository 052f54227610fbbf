package app.binding

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that looks its view up on first read and keeps it. The property's declared
 * type gives the view type.
 */
class ViewLazy(private val lookup: ViewLookup) {
    private var resolved = false
    private var view: View? = null

    @Suppress("UNCHECKED_CAST")
    operator fun <V> getValue(thisRef: Any, property: KProperty<*>): V {
        if (!resolved) {
            view = lookup.lookup(thisRef, property)
            resolved = true
        }
        return view as V
    }

    /** The same delegate with its view type fixed, for callers that name the type only as a type argument. */
    fun <V> typed(): ReadOnlyProperty<Any, V> = ReadOnlyProperty { thisRef, property -> getValue(thisRef, property) }
}

fun <V : View> Fragment.fragmentFlow(id: Int): ReadOnlyProperty<Any, V> =
    ViewLazy(ViewLookup(ViewFinder(4), id, 0)).typed()
