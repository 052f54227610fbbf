package b2

import app.guide.GuideVideoBottomSheet

/**
 * R8-merged runnable (value, kind, owner). Kind 4 is the portrait guide sheet's first layout pass:
 * its pages take the given width, and the page nearest the centre gets the shared player.
 */
class b_2(private val value: Int, private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val sheet = owner as GuideVideoBottomSheet
                sheet.videoAdapter.itemWidth = value
                sheet.videoAdapter.notifyDataSetChanged()
                sheet.rvVideos.post { sheet.selectVideo(sheet.getCenterPosition()) }
            }
        }
    }
}
