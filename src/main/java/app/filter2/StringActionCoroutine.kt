package app.filter2

import app.camera.delegate.LayoutParamsConfigurer

class StringActionCoroutine(
    val action: LayoutParamsConfigurer,
    val text: String) {
    /**
     * Invokes action with the stored text on each call, on the caller's thread.
     */
    fun execute() {
        action.invoke(text)
    }

    /** [execute] in the call form the thumbnail save step uses. */
    operator fun invoke() = execute()
}
