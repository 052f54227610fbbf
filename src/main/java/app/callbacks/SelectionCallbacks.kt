package app.callbacks

import app.camera.album.CameraMyAlbumFragment
import app.selection.ScrollStateListener

/**
 * The drag-select listener's state callback for a grid. Kind 28 is the trash grid: the new state
 * goes to its adapter.
 */
class SelectionCallbacks(private val kind: Int, private val target: Any) : ScrollStateListener {

    override fun onStateChanged(newState: Int) {
        when (kind) {
            28 -> (target as CameraMyAlbumFragment).getAdapter().updateState(newState)
        }
    }
}
