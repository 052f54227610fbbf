package app.camera.account

import androidx.lifecycle.MutableLiveData
import app.ui.base.ErrorViewModel

/** The redeem-a-code page: [redeemed] turns true once a code has been accepted. */
class RedemptionView : ErrorViewModel() {
    val redeemed = MutableLiveData<Boolean>()

    suspend fun useRedemptionCode(code: String, username: String, callback: () -> Unit) {
        UseRedemptionCodeLambda(this, code, username, callback).invoke()
    }

    fun finish(success: Boolean, callback: Function0<*>) {
        redeemed.postValue(success)
        callback.invoke()
    }
}
