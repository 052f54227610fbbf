package binding

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegates that find a view by id on first read and keep it. A missing view throws
 * IllegalStateException naming the id and the property.
 */
fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> =
    required(id) { findViewById(it) }

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    required(id) { findViewById(it) }

fun <V : View> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> =
    required(id) { findViewById(it) }

/**
 * Reads from the fragment's view, so it must not be read before onCreateView returned.
 * The view is found again after the fragment's view has been recreated.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    object : ReadOnlyProperty<Fragment, V> {
        private var root: View? = null
        private var view: V? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
            val current = thisRef.requireView()
            if (current !== root) {
                view = current.findViewById<V>(id) ?: viewNotFound(id, property)
                root = current
            }
            return view!!
        }
    }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    required(id) { itemView.findViewById(it) }

/** Finds the view in view, whatever holds the property. */
fun <V : View> bindView(id: Int, view: View): ReadOnlyProperty<Any?, V> =
    LazyView { _: Any?, desc -> view.findViewById<V>(id) ?: viewNotFound(id, desc) }

private fun viewNotFound(id: Int, desc: KProperty<*>): Nothing =
    throw IllegalStateException("View ID $id for '${desc.name}' not found.")

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> T.required(id: Int, finder: T.(Int) -> View?) =
    LazyView { t: T, desc -> t.finder(id) as V? ?: viewNotFound(id, desc) }

/** Runs initializer on the first read only and returns that value afterwards. */
private class LazyView<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object EMPTY

    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
