package androidx.databinding

import androidx.lifecycle.LifecycleOwner

/** Data binding's ObservableReference: B = setLifecycleOwner. */
interface o_2<T> {
    fun B(owner: LifecycleOwner?)
}
