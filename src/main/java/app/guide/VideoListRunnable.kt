/*
 * The side sheet posts this to its list. Mode 0 recomputes spacing from the list's measured width,
 * sets the adapter's item width, refreshes and then posts mode 1. Mode 1 selects the visible item.
 */
package app.guide

import app.camera.layout2.DensityUtil

class VideoListRunnable(private val sheet: GuideVideoSideSheet, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val itemWidth = DensityUtil.dp2px(300)
                val rv = sheet.rvVideos
                // Uses the laid-out width. For example, a 1200px list with 900px cards gives an
                // inset of 150px.
                val inset = (rv.width - itemWidth) / 2
                val spacing = DensityUtil.dp2px(10)
                // Removing every decoration first keeps repeated runs from stacking their spacing.
                while (rv.itemDecorationCount > 0) rv.removeItemDecorationAt(0)
                rv.addItemDecoration(SpacingItemDecoration(inset, spacing))
                val adapter = sheet.adapter
                adapter.itemWidth = itemWidth
                adapter.notifyDataSetChanged()
                // Posted so the selection runs after the layout that notifyDataSetChanged
                // triggers.
                rv.post(VideoListRunnable(sheet, 1))
            }
            else -> { sheet.selectItem(sheet.getVisiblePosition()) }
        }
    }
}
