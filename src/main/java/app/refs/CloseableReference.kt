package app.refs

import java.io.Closeable

/**
 * A shared, reference-counted handle on a value: each clone counts one more holder, and the
 * value is released (closed when it is Closeable) when the last holder closes.
 */
class CloseableReference<T : Any> private constructor(private val shared: Shared<T>) : Closeable {

    private class Shared<T : Any>(var value: T?) {
        var count = 1
    }

    private var closed = false

    constructor(value: T) : this(Shared(value))

    /** The value; fails once this handle is closed. */
    @Synchronized
    fun get(): T {
        check(!closed) { "Reference closed" }
        return shared.value!!
    }

    @Synchronized
    fun isValid(): Boolean = !closed

    @Synchronized
    fun clone(): CloseableReference<T> {
        check(!closed) { "Reference closed" }
        synchronized(shared) { shared.count++ }
        return CloseableReference(shared)
    }

    override fun close() {
        synchronized(this) {
            if (closed) return
            closed = true
        }
        val released: T?
        synchronized(shared) {
            shared.count--
            released = if (shared.count == 0) shared.value.also { shared.value = null } else null
        }
        (released as? Closeable)?.close()
    }

    companion object {
        @JvmStatic
        fun <T : Any> cloneOrNull(ref: CloseableReference<T>?): CloseableReference<T>? =
            ref?.let { synchronized(it) { if (it.closed) null else it.clone() } }

        @JvmStatic
        fun closeSafely(ref: CloseableReference<*>?) {
            ref?.close()
        }
    }
}
