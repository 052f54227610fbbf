/*
 * Uploads a feedback file together with the content and phone through DataRepository.getFeedback,
 * then hands the two outcomes to feedbackResponseLambda built with the email handler and 0 or 1.
 */
package app.camera.account

import app.camera.ui.CameraActionHandler
import com.valmevik.camera.network.DataRepository
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import responses.handleResponse

suspend fun feedbackSubmit(filePath: String, viewModel: ShutterSoundViewModel, content: String, phone: String, email: CameraActionHandler){
    val file = File(filePath)
    val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    // The form field is named attachments and carries the file's own name, so logs/crash.txt is
    // sent as crash.txt.
    val body: MultipartBody.Part = MultipartBody.Part.createFormData("attachments", file.name, requestFile)
    val result = DataRepository.getFeedback(content, phone, "", "", body)
    result.handleResponse(feedbackResponseLambda(email, 0), feedbackResponseLambda(email, 1))
}
