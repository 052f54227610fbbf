package coroutines

import kotlinx.coroutines.CoroutineDispatcher

/** kotlinx.coroutines' dispatchers as static fields, the way the Java callers read them. */
object Dispatchers {
    @JvmField
    val DEFAULT: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

    @JvmField
    val IO: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}
