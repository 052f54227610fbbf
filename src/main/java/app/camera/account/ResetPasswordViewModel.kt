package app.camera.account

import androidx.lifecycle.MutableLiveData
import app.ui.base.ErrorViewModel

/**
 * The reset-password screen: [step] 1 email, 2 code, 3 new password, 4 done, 0 closed; [countdown] counts
 * the seconds until a code may be asked for again; [loading] is the request-in-flight flag.
 */
class ResetPasswordViewModel : ErrorViewModel() {
    val step = MutableLiveData(1)
    val loading = MutableLiveData(0)
    val countdown = MutableLiveData(0)

    /** Moves on to the next step (after the code was sent, checked, or the password was set). */
    fun verifyCode() {
        val current = step.value ?: 1
        if (current < 4) step.postValue(current + 1)
    }

    /** Ends the flow: step 0 closes the page (the done step's "go to sign in" button). */
    fun resendCode() {
        step.postValue(0)
    }
}
