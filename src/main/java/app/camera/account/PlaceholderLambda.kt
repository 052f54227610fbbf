/*
 * Holds no state; its suspend invoke returns at once without doing anything.
 */
package app.camera.account

class PlaceholderLambda {
    suspend fun invoke() {
    }
}
