package androidx.recyclerview.widget

import app.guide.GuideVideoBottomSheet
import com.valmevik.camera.edit.view.adjust.PhotoEditAdjustSubControlPanelView

/**
 * App code the minifier left under RecyclerView's package: an R8-merged scroll listener
 * (OnScrollListener(kind, owner)). Kind 4: the editor's adjust list lights the group icon (light,
 * colour, other) that holds most of the rows in view. Kind 1: GuideVideoBottomSheet's video list
 * selects the centre page once scrolling settles.
 */
class w_2(private val kind: Int, private val owner: Any) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            1 -> {
                val sheet = owner as GuideVideoBottomSheet
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = sheet.getCenterPosition()
                if (position != sheet.currentPosition) sheet.selectVideo(position)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            4 -> {
                val panel = owner as PhotoEditAdjustSubControlPanelView
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                if (first == RecyclerView.NO_POSITION || last < first) return
                panel.updateAdjustGroupIcons((first..last).asSequence())
            }
        }
    }
}
