/*
 * Reacts to observed values for CameraAlbumFragment2, with one observer per action code. Each code
 * expects its own value type and casts it unchecked, so a value of the wrong type throws a
 * ClassCastException. The codes drive album refresh, the picker on first resume, thumbnail loading
 * behind a permission check, select mode, and swapping the album container for a child fragment in
 * fl_select_album_container. Child fragments are looked up by tag, so an existing one is reused
 * rather than added again.
 */
package app.camera.album

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.exif.CameraMediaGroup
import app.filter2.PermissionUtil
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import java.lang.ref.WeakReference
import com.valmevik.lib_base.R as BaseR

// ---------- Observers ----------
class CameraStateObserver(private val action: Int, private val owner: CameraAlbumFragment2) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                val refresh = value as Boolean
                c_2.a_4.C(4, CameraAlbumFragment2.TAG + " - refresh from REFRESH_ALBUM")
                owner.refreshAlbums()
            }

            1 -> {
                val firstTime = value as Unit
                // The picker opens only while isFirstResume is set; the Unit value itself carries
                // nothing.
                if (owner.isFirstResume) owner.launchAlbumPicker(AlbumPickerAction(1))
            }

            2 -> {
                val pair = value as Pair<ImageView, Long>
                val thumbnail = pair.first
                // The time is stored before the permission check so that CameraDeferredAction(2)
                // can reuse it after permission is requested.
                owner.lastRefreshTime = pair.second
                // On API 33 and up, READ_MEDIA_IMAGES is checked first. If it is missing, or on
                // older versions, READ_EXTERNAL_STORAGE is checked next. Either grant shows the
                // media at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                        owner.requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    owner.showLastMedia(thumbnail, owner.lastRefreshTime)
                } else if (ContextCompat.checkSelfPermission(
                        owner.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    owner.showLastMedia(thumbnail, owner.lastRefreshTime)
                } else {
                    // The view is kept only weakly while permission is pending; the deferred
                    // action redraws it only if it still exists.
                    owner.mediaCallbackRef = WeakReference<ImageView>(thumbnail)
                    owner.activity?.let { act ->
                        val status = PermissionUtil.requestPermissions(
                            act, owner.deleteLauncher, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), false
                        )
                        // Only when requestPermissions returns 258 is the deferred redraw handed
                        // to launchAlbumPicker.
                        if (status == 258) owner.launchAlbumPicker(
                            CameraDeferredAction(2, owner)
                        )
                    }
                }
            }

            3 -> {
                val granted = value as Boolean
                // A false value requests media permission again; a true value does nothing.
                if (!granted) owner.requestMediaPermission()
            }

            4 -> {
                val group = value as CameraMediaGroup?
                if (group != null) {
                    owner.albumContainer2.visibility = View.GONE
                    owner.selectContainer2.visibility = View.VISIBLE
                    val f =
                        owner.childFragmentManager.findFragmentByTag("CameraOneAlbumFragment") as? CameraAlbumFragment
                    // These arguments reach only a newly added fragment; an existing one is
                    // updated through its fields instead.
                    val args = Bundle().apply {
                        putString("FLOFER", group.title)
                        putBoolean("SHOWTITLE", true)
                    }
                    // The existing fragment is retargeted to the new folder and reloaded in place
                    // rather than added a second time.
                    if (f != null) {
                        f.selectedFolder = group
                        f.folderName = group.title
                        f.albumTitleView.text = f.folderName
                        f.refreshPhotos()
                    } else {
                        owner.childFragmentManager.beginTransaction()
                            .add(R.id.fl_select_album_container, CameraAlbumFragment::class.java, args, "CameraOneAlbumFragment")
                            .commit()
                    }
                } else {
                    val fragment = owner.childFragmentManager.findFragmentByTag("CameraOneAlbumFragment") as? CameraAlbumFragment
                    // Select mode is exited before removal. The containers switch back even when
                    // no fragment was found.
                    fragment?.exitSelectMode()
                    fragment?.let { owner.childFragmentManager.beginTransaction().remove(it).commit() }
                    owner.albumContainer2.visibility = View.VISIBLE
                    owner.selectContainer2.visibility = View.GONE
                }
            }

            5 -> {
                val show = value as Boolean

                if (show) {
                    owner.albumContainer2.visibility = View.GONE
                    owner.selectContainer2.visibility = View.VISIBLE
                    val f = owner.childFragmentManager.findFragmentByTag("CameraDeleteFragment") as? CameraMyAlbumFragment
                    val args = Bundle().apply {
                        // FLOFER receives the title of the first group whose title equals the
                        // fixed string. It is null if the list is unset or has no such group.
                        putString("FLOFER", (owner.viewModel.albumListEvent.value as List<CameraMediaGroup>?)?.asIterable()
                            ?.firstOrNull { it.title == "Valmevik" }?.title)
                        putBoolean("SHOWTITLE", true)
                    }

                    if (f != null) {
                        // An existing fragment keeps its original arguments; only its title is
                        // reset to the recently-removed text and its albums are reloaded.
                        f.albumTitleName.setText(f.getString(R.string.recently_remove))
                        f.refreshAlbums()
                    } else {
                        owner.childFragmentManager.beginTransaction()
                            .add(R.id.fl_select_album_container, CameraMyAlbumFragment::class.java, args, "CameraDeleteFragment")
                            .commit()
                    }
                } else {
                    val fragment = owner.childFragmentManager.findFragmentByTag("CameraDeleteFragment") as? CameraMyAlbumFragment
                    fragment?.let { owner.childFragmentManager.beginTransaction().remove(it).commit() }
                    owner.albumContainer2.visibility = View.VISIBLE
                    owner.selectContainer2.visibility = View.GONE
                }
            }

            else -> {
                val pair = value as Pair<Boolean, *>

                // The flag is stored in the view model first, so the check below reads the new
                // value.
                val isSelectMode = pair.first
                owner.viewModel.selectMode = isSelectMode
                owner.viewPager3.setUserInputEnabled(!isSelectMode)  // disable swipe when in select mode
                if (owner.viewModel.selectMode) { // change select button text
                    owner.tvSelect2.setText(owner.getString(R.string.cancel))
                    // In select mode the button reads Cancel in yellow; otherwise it reads Select
                    // in white.
                    owner.tvSelect2.setTextColor(owner.resources.getColor(BaseR.color.yellow_ffd600))
                } else {
                    owner.tvSelect2.setText(owner.getString(R.string.select))
                    owner.tvSelect2.setTextColor(owner.resources.getColor(BaseR.color.white))
                }
            }
        }
    }
}
