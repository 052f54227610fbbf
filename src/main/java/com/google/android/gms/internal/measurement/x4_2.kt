package com.google.android.gms.internal.measurement

import java.util.concurrent.locks.Lock

/**
 * App code the minifier left under a GMS package: an R8-merged holder built as x4_2(id, a); the id
 * picks the role (others: add yours).
 * 21: the camera preview's frame-rate window: b = the latest per-frame rates (a deque of Long),
 * c = the lock that guards it; g() is their average.
 */
class x4_2(@JvmField val id: Int, @JvmField var a: Any?) {
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    /** Role 21: the average of the rates in b (0 while it is empty). */
    fun g(): Float {
        val rates = b as? Collection<*> ?: return 0f
        val lock = c as? Lock
        lock?.lock()
        try {
            if (rates.isEmpty()) return 0f
            var sum = 0.0
            for (rate in rates) sum += (rate as Number).toDouble()
            return (sum / rates.size).toFloat()
        } finally {
            lock?.unlock()
        }
    }
}
