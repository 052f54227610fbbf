package editor

/**
 * The frame panel's signature listener (PhotoEditFrameSignatureView reads its activity): the
 * editor's PhotoEditActionListener2.
 */
typealias SignatureViewListener = app.photoedit.PhotoEditActionListener2

/**
 * The signature menu's entries (text 3, PNG image 4, handwriting 5): the editor's PhotoEditAction
 * kinds, as the () -> Unit a menu entry runs.
 */
class MenuItemAction(
    private val activity: com.valmevik.camera.edit.activity.PhotoEditActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        app.photoedit.PhotoEditAction(activity, kind).invoke()
    }
}
