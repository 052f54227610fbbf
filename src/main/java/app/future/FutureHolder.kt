package app.future

import androidx.concurrent.futures.ResolvableFuture

/**
 * Completes the future handed out for a piece of asynchronous work (the completer of a
 * callback-to-future adapter). [value] is the tag of the work, [wrapper] the future to settle and
 * [static] the future told when that one is cancelled; all three are dropped once the future is
 * settled, and [isDone] records that an attempt was made.
 */
class FutureHolder {
    @JvmField
    var value: Any? = null

    @JvmField
    var wrapper: FutureWrapper? = null

    @JvmField
    var static: ResolvableFuture<Void>? = null

    @JvmField
    var isDone: Boolean = false

    /** Settles the future with [result]; false when it was settled already. */
    fun onCompleteComplete(result: Any?): Boolean {
        isDone = true
        val wrapper = wrapper
        val set = wrapper != null && wrapper.future.set(result)
        if (set) {
            value = null
            this.wrapper = null
            static = null
        }
        return set
    }
}

/** Holds the settable future behind the one handed to callers. */
class FutureWrapper(@JvmField val future: ResolvableFuture<Any?>)
