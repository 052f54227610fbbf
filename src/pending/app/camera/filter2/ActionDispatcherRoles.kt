package app.camera.filter2

import app.frame.FrameSpec
import app.photoedit.ui.AdjustListener
import com.valmevik.camera.edit.view.CropHorizontalScrollView
import com.valmevik.camera.edit.view.ai.PhotoEditAISubControlPanelView
import scroll.ScrollListener

/*
 * ActionDispatcher roles whose owners still wait in src/pending, so the built ActionDispatcher
 * can't name them: ActionDispatcher(kind, owner) with these owner types builds the role here, and
 * the owner does the work (as the merged lambda did).
 */

/** Kind 20: the crop ruler's scroll view reports each new offset to its ruler. */
fun ActionDispatcher(kind: Int, owner: CropHorizontalScrollView): ScrollListener =
    ScrollListener { scrollX -> owner.onRulerScrolled(scrollX) }

/** Kind 23: a face-beauty slider or icon of the AI panel changed. */
fun ActionDispatcher(kind: Int, owner: PhotoEditAISubControlPanelView): AdjustListener =
    object : AdjustListener {
        override fun applyAdjustValue(spec: FrameSpec) = owner.onAdjustValueChanged(spec)
    }
