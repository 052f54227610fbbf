package binding

import android.view.View
import kotlin.properties.ReadOnlyProperty

/** Finds the view with [id] in [view] on first read and keeps it; the same as bindView(id, view). */
fun <V : View> viewFlowLatest(id: Int, view: View): ReadOnlyProperty<Any?, V> = bindView(id, view)
