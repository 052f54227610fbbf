/*
 * Fold step that counts context elements by adding one per element.
 */
package flow.combine

import kotlin.coroutines.CoroutineContext

object CountFoldFunction : Function2<Int, CoroutineContext.Element?, Int> {
    override fun invoke(p1: Int, p2: CoroutineContext.Element?): Int = p1 + 1
}
