package androidx.databinding

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * Data binding's WeakListener: holds its binding weakly (enqueued on [queue] once collected),
 * the binding's field id it watches, and the observable reference that feeds it.
 */
class z_2(
    binding: y_2,
    @JvmField val localFieldId: Int,
    @JvmField val observable: o_2<*>,
    queue: ReferenceQueue<y_2>
) : WeakReference<y_2>(binding, queue) {
    /** The observed object, or null while unbound. */
    @JvmField
    var target: Any? = null
}
