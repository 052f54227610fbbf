/*
 * Small function objects for CameraOneAlbumFragment. One returns the activity-scoped AlbumEvents
 * view model, one leaves select mode and asks for a trash count refresh after a delete, and one
 * builds the photo list adapter with AlbumPreviewCallbacks. Each holds only the fragment and reads
 * it when invoked; the first throws if the fragment is not attached.
 */
package app.camera.album

import androidx.lifecycle.ViewModelProvider
import app.album.MediaItemAdapter
import app.camera.login.AlbumEvents

/*相册 ViewModel*/
internal class AlbumViewModelProvider(private val folderFragment: CameraOneAlbumFragment) :
    () -> AlbumEvents {

    override fun invoke(): AlbumEvents {
        val activity = folderFragment.requireActivity()
        return ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(AlbumEvents::class.java)
    }

}

/*删除完成后退出选择模式并刷新回收站*/
internal class AlbumDeleteCallback(private val folderFragment: CameraOneAlbumFragment) :
    () -> Unit {

    override fun invoke() {
        folderFragment.apply {
            viewModel.changeSelectModeEvent.value = Pair(false, 0)
            viewModel.refreshDeletedCountEvent.value = true

        }
    }

}

/*相册列表适配器*/
internal class AlbumAdapterProvider(private val folderFragment: CameraOneAlbumFragment) :
    () -> MediaItemAdapter {

    override fun invoke(): MediaItemAdapter {
        // activity may be null here if the fragment is detached.
        return MediaItemAdapter(folderFragment.activity, AlbumPreviewCallbacks(folderFragment))
    }

}
