package async

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the views start their work on. */
object AppDispatchers {
    @JvmStatic
    val main: CoroutineDispatcher get() = Dispatchers.Main

    @JvmStatic
    val io: CoroutineDispatcher get() = Dispatchers.IO
}
