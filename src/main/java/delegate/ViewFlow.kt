package delegate

import android.view.View
import binding.bindView
import kotlin.properties.ReadOnlyProperty

/** Finds the view with [id] in [view] on first read and keeps it (binding.bindView). */
fun <V : View> viewFlow(id: Int, view: View): ReadOnlyProperty<Any?, V> = bindView(id, view)
