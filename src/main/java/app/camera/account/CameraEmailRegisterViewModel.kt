/*
 * Tracks the email-registration step in status: it starts at 1, postNextStatus raises it by one up
 * to 3, and setFinishStatus posts 0 after a delay.
 */
package app.camera.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.login.CameraLowLevelViewModel
import com.bumptech.glide.c_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraEmailRegisterViewModel : CameraLowLevelViewModel() {
    val status = MutableLiveData(1)
    val loading = MutableLiveData(false)
    override fun clear() {

    }

    fun postNextStatus() {
        val oldStatus = status.value?:0
        // Capped at 3: from 2 it posts 3, and from 3 nothing happens; a null status counts as 0.
        if (oldStatus < 3){
            status.postValue(oldStatus + 1)
            c_2.a_4.C(4, "CameraEmailRegisterViewModel - post nextStatus from $oldStatus to ${oldStatus+1}")
        }
    }

    /** After the login data of the new account is stored: loads the user's info. */
    fun onLoginSuccess() {
        reqLogin()
    }

    fun setFinishStatus(delay:Long) {
        c_2.a_4.C(4, "CameraEmailRegisterViewModel - post setFinishStatus from ${status.value?:0}, delay $delay")
        // Runs in viewModelScope, so the reset to 0 is dropped if the view model is cleared before
        // the delay ends.
        viewModelScope.launch {
            delay(delay)
            status.postValue(0)
        }
    }
}
