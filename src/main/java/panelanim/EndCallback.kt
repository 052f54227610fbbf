package panelanim

/**
 * The end action of the editor's panel show (kind 2) and hide (kind 3) animations: runs [onEnd]
 * once the animation is over.
 */
class EndCallback(private val onEnd: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        onEnd()
    }
}
