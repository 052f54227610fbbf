/*
 * Waits 500 ms, focuses the activity's edit2 field and asks InputMethodManager to show the soft
 * keyboard with flag 1, which is SHOW_IMPLICIT. ShowKeyboardCoroutine wraps this as a suspend
 * block on a CoroutineScope and ignores both the scope and the completion.
 */
package app.camera3

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.valmevik.camera.setting.CameraSettingSignatureActivity
import kotlinx.coroutines.delay

suspend fun showKeyboardCoroutine(activity: CameraSettingSignatureActivity) {
    delay(500)
    // Focus is requested first because showSoftInput targets the editor that currently has focus.
    activity.edit2.requestFocus()
    (activity.edit2.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(activity.edit2, 1)
}

/** The keyboard step as the block CameraSettingSignatureActivity launches (completion unused). */
class ShowKeyboardCoroutine(
    private val activity: CameraSettingSignatureActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = showKeyboardCoroutine(activity)
}
