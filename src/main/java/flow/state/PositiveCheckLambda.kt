/*
 * Suspend predicate that is true only for values greater than zero.
 */
package flow.state

class PositiveCheckLambda : suspend (Int) -> Boolean {

    override suspend fun invoke(firstValue: Int): Boolean {
        return firstValue > 0
    }
}
