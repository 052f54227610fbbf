/*
 * Supplies ViewPager2 pages: position 0 is the photo list, CameraOneAlbumFragment, and every other
 * position is the folder grid. The tabs list only sets the page count; its items are never read.
 */
package app.camera.album

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class AlbumPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tabs: ArrayList<out Any>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) CameraOneAlbumFragment() else AlbumFolderFragment()
    }

    /**
     * Ids equal positions, so containsItem accepts exactly 0 through tabs.size - 1.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun containsItem(itemId: Long): Boolean = itemId >= 0 && itemId < tabs.size
}
