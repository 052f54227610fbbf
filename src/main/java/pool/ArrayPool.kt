package pool

/**
 * Keeps up to [maxSize] released float arrays for reuse, so per-frame buffers are not allocated
 * on every draw.
 */
class ArrayPool(private val maxSize: Int) {
    private val free = ArrayDeque<FloatArray>()

    /** A released array of exactly [size] floats if one is kept, else a new one. */
    @Synchronized
    fun obtain(size: Int): FloatArray {
        val it = free.iterator()
        while (it.hasNext()) {
            val array = it.next()
            if (array.size == size) {
                it.remove()
                return array
            }
        }
        return FloatArray(size)
    }

    /** Hands [array] back; dropped when the pool is full. */
    @Synchronized
    fun release(array: FloatArray) {
        if (free.size < maxSize) free.addLast(array)
    }
}
