package app.camera.album

import androidx.lifecycle.ViewModelProvider
import app.camera.login.AlbumEvents
import app.exif.CameraMediaGroup

/**
 * One holder the album screens pass around under this name: a load request's media filter (type,
 * an AlbumFilter that MediaLoader.buildFolders reads) or the folder grid's click target (type, the
 * AlbumFolderFragment whose folder opens).
 */
class VideoEncodeCallbacks(val type: Any) {

    /** Opens the folder: the album screen shows it through selectFolderEvent (CameraStateObserver 4). */
    fun onFolderClick(folder: CameraMediaGroup) {
        val fragment = type as AlbumFolderFragment
        ViewModelProvider(fragment.requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(AlbumEvents::class.java).selectFolderEvent.value = folder
    }
}

/** What the album screen runs once a load it started has finished; kind 1 asks for nothing more. */
class AlbumPickerAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
