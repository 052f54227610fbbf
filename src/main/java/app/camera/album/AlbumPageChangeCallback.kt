package app.camera.album

import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.c_2

/**
 * The album pager's page callbacks. Kind 0 ends select mode when another page comes up (the pager
 * itself can't be swiped while selecting, so that is a tab tap); kind 1 logs the page shown.
 */
class AlbumPageChangeCallback(private val owner: CameraAlbumFragment2, private val kind: Int) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> if (owner.viewModel.selectMode) {
                owner.viewModel.changeSelectModeEvent.value = false to 0
            }
            else -> c_2.a_4.C(4, "${CameraAlbumFragment2.TAG} - page selected: $position")
        }
    }
}
