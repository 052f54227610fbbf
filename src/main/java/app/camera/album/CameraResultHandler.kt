/*
 * Serves CameraAlbumFragment2 as both an activity-result callback and a tab callback. Each tab is
 * bound to the AlbumItem at the same index in the albumsLazy list. For results, the action code
 * decides what follows result code 258: action 1 relaunches the picker with AlbumPickerAction(1),
 * and any other action passes CameraDeferredAction(1), which redraws the weakly held thumbnail.
 * Result code 259 only hands a message about the missing album permission to c_2.a_4.C.
 */
package app.camera.album

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.exif.AlbumItem
import app.tablayout.TabScrollCallback
import com.bumptech.glide.c_2
import com.google.android.material.tabs.TabLayout.Tab as b_2

class CameraResultHandler(private val action: Int, private val owner: CameraAlbumFragment2):ActivityResultCallback<Any>,TabScrollCallback {

    override fun onTabPositionChanged(tab: b_2, position: Int) {
        // The position must fall inside the albumsLazy list, or the index lookup throws.
        val item = (owner.albumsLazy.value as ArrayList<*>)[position] as AlbumItem
        CameraAlbumFragment2.bindTabItem(tab, item)
    }

    override fun onActivityResult(output: Any) {
        val result = output as ActivityResult
        when (action) {
            1 -> {
                when (result.resultCode) {
                    258 -> owner.launchAlbumPicker(AlbumPickerAction(1))
                    259 -> c_2.a_4.C(6, CameraAlbumFragment2.TAG + " - album permission not granted ")
                }
            }
            else -> {
                when (result.resultCode) {
                    258 -> {
                        owner.launchAlbumPicker(CameraDeferredAction(1, owner))
                    }
                    259 -> {
                        c_2.a_4.C(6, CameraAlbumFragment2.TAG + " - album permission not granted WhenThumbnailClick ")
                    }
                }
            }
        }
    }
}
