package app.camera.account

import app.ui.base.ErrorViewModel

/** The account page and the change-name page. */
class CameraUserViewModel : ErrorViewModel() {

    /** Sends the new user name; on success it is stored and [callback] runs. */
    suspend fun changeUserInfo(name: String, callback: () -> Unit) {
        app.camera.account.changeUserInfo(this, name, callback)
    }
}
