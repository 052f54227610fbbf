package focus

import com.valmevik.camera.edit.view.PhotoEditFocusView

/** Runs when the editor's focus frame has finished growing: the frame fades out over 300 ms. */
class FocusFadeOutListener(private val view: PhotoEditFocusView) : () -> Unit {
    override fun invoke() {
        view.animate().alpha(0f).setDuration(300L).start()
    }
}
