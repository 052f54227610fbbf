package mainthread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main-thread dispatcher as a static field for Java callers. */
object MainDispatchers {
    @JvmField
    val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
}
