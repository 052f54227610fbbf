package com.valmevik.camera.setting.view

import app.camera.account.ShutterSoundViewModel
import app.camera.ui.CameraActionHandler

// The names CameraFeedbackView's submit calls the feedback request and its result handler by.

/** Sends the feedback with the zipped logs (app.camera.account.feedbackSubmit); the handler gets the outcome. */
internal suspend fun ShutterSoundViewModel.feedbackSubmit(
    logPath: String, content: String, contact: String, handler: CameraActionHandler
) = app.camera.account.feedbackSubmit(logPath, this, content, contact, handler)

/** Reports a feedback outcome to the handler (its feedback branch takes the success flag). */
internal fun CameraActionHandler.doCallback(success: Boolean) {
    invoke(success)
}
