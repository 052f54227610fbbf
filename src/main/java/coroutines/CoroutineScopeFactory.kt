package coroutines

import kotlin.coroutines.CoroutineContext

/** The CoroutineScope(context) factory for Java callers; a Job is added when the context has none. */
object CoroutineScopeFactory {
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)
}
