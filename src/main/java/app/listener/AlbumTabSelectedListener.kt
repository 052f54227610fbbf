package app.listener

import android.graphics.Typeface
import android.widget.TextView
import app.camera.album.CameraAlbumFragment2
import com.google.android.material.tabs.TabLayout
import com.valmevik.camera.R

/**
 * The album screen's tab listener: the selected tab's title is drawn bold (CameraAlbumFragment2's
 * styleTab), the others normal again.
 */
class AlbumTabSelectedListener(private val kind: Int, private val owner: CameraAlbumFragment2) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        CameraAlbumFragment2.styleTab(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val title = tab?.customView?.findViewById<TextView>(R.id.album_text) ?: return
        title.typeface = Typeface.create("", Typeface.NORMAL)
        title.paint.isFakeBoldText = false
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
