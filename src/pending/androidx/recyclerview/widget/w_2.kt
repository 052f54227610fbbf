package androidx.recyclerview.widget

import app.guide.GuideVideoBottomSheet

/**
 * R8-merged RecyclerView.OnScrollListener (id, owner). Id 1 is the portrait guide sheet's page
 * list: once a scroll settles, the page it snapped to gets the shared player.
 */
class w_2(private val id: Int, private val owner: Any) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (id) {
            1 -> {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val sheet = owner as GuideVideoBottomSheet
                val position = sheet.getCenterPosition()
                if (position != sheet.currentPosition) {
                    sheet.selectVideo(position)
                }
            }
        }
    }
}
