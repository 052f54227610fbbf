package tasks

import com.valmevik.camera.edit.activity.PhotoEditActivity

/** The end of a preview chain (kind 1, from doPreviewProcess): runs the caller's completion, if any. */
class PreviewChainCallback(val kind: Int, activity: PhotoEditActivity, private val completion: (() -> Unit)?) :
    () -> Unit {
    override fun invoke() {
        completion?.invoke()
    }
}
