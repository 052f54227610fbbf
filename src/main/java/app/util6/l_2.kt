package app.util6

import android.view.View
import app.binding.ViewFinder
import app.binding.ViewLazy
import app.binding.ViewLookup
import kotlin.properties.ReadOnlyProperty

/**
 * View binding by id inside a View, as AppUtils.viewFlowLatest (a missing view fails).
 */
object l_2 {
    @JvmStatic
    fun <V : View> e(id: Int, view: View): ReadOnlyProperty<Any, V> =
        ViewLazy(ViewLookup(ViewFinder(1), id, 0)).typed()
}
