package binding

import android.view.View
import kotlin.properties.ReadOnlyProperty

/** binding.bindView under the holder name the camera buttons call it by. */
object ViewBinder {
    fun <V : View> bindView(id: Int, view: View): ReadOnlyProperty<Any?, V> = binding.bindView(id, view)
}
