package app.camera.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer; equality and hash code follow the wrapped function.
class FunctionObserver<T>(private val function: (t: T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    private var delegate: Function<*> = function

    /**
     * The callers' three-argument form: any function object (CameraLayoutFunction, UiUpdateCallback,
     * a lambda); its result is dropped. id and flag only tag the call site.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(function: Function1<*, *>, id: Int, flag: Boolean) : this({ t: T -> (function as Function1<T, *>).invoke(t); Unit }) {
        delegate = function
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    /**
     * Any Observer that is also a FunctionAdapter with an equal wrapped function counts as equal,
     * so a second wrapper of one lambda can remove the first.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
        other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
