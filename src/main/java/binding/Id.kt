package binding

import android.view.View
import kotlin.properties.ReadOnlyProperty

/** bindView(id, view) under the short name the camera's top-bar buttons use (`by id<T>(R.id.x, this)`). */
fun <V : View> id(resId: Int, view: View): ReadOnlyProperty<Any?, V> = bindView(resId, view)
