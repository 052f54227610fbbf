/*
 * A suspend function that does nothing and returns at once.
 */
package app.camera.account

suspend fun idleSuspend(){

}
