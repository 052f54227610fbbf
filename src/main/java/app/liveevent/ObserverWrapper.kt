/*
 * Forwards each LiveData change to the wrapped delegate through dispatch; type 0 and every other
 * type value end in the same call.
 */
package app.liveevent

import androidx.lifecycle.Observer
import callback.Callback

class ObserverWrapper(
    val delegate: Observer<Any?>,
    alias: String,
    onError: Callback<*, *>,
    val type: Int,
) : Observer<Any?> {
    fun dispatch(value: Any?) {
        when (type) {
            0 -> delegate.onChanged(value)
            else -> delegate.onChanged(value)
        }
    }

    override fun onChanged(value: Any?) {
        dispatch(value)
    }
}
