/*
 * Invokes the given boolean callback once with false, nothing else.
 */
package app.camera.account

suspend fun callbackFalse(callback: (Boolean) -> Unit){
    callback.invoke(false)
}
