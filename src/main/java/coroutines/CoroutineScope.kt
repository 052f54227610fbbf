package coroutines

/** kotlinx.coroutines' CoroutineScope itself. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
