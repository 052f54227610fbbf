package com.valmevik.camera.edit.activity

import app.image.NamedTask
import app.image.TaskStep
import app.util4.AppUtil

/** The preview chain's last step: the run no longer counts against doPreviewProcess's cap of 3. */
class PreviewFinishStep(private val activity: PhotoEditActivity) : NamedTask("Finish") {
    override fun process(step: TaskStep) {
        val lock = activity.taskLock
        lock.lock()
        activity.runningTaskCount--
        activity.renderCounter++
        lock.unlock()
        AppUtil.logDebug(PhotoEditActivity.TAG, "doPreviewProcess, Finish, running: ${activity.runningTaskCount}")
        step.invoke()
    }
}
