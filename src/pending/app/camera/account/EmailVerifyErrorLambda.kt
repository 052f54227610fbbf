package app.camera.account

import app.text.StringUtils
import com.bumptech.glide.c_2

suspend fun emailVerifyError(viewModel: CameraEmailRegisterViewModel){
    // Logs at level 6 with the view model's current exception appended.
    c_2.a_4.C(6, StringUtils.concatThreeLogged("CameraEmailRegisterViewModel", " - ", "requestEmailVerify error " + viewModel.exception))
}
