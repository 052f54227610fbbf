package app.tablayout

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditAddFrameView

/**
 * TabSelectionListener(kind, owner) as the frame panel builds it (kind 2): its three tabs (frame,
 * colour, watermark) flip the panel's pages, and the picked tab's title is drawn bold.
 */
fun TabSelectionListener(kind: Int, owner: PhotoEditAddFrameView): TabLayout.OnTabSelectedListener =
    FrameTabSelectionListener(owner)

class FrameTabSelectionListener(private val owner: PhotoEditAddFrameView) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        PhotoEditAddFrameView.viewSwitcherOf(owner).displayedChild = tab.position
        setBold(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        setBold(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    private fun setBold(tab: TabLayout.Tab, bold: Boolean) {
        val title = tab.customView?.findViewById<TextView>(R.id.custom_text) ?: return
        title.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
