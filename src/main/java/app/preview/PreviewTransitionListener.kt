/*
 * Transition listener whose kind selects the behavior. For kind 0, the start is handed to the
 * view, and at the end the pager and snapshot are reset to scale 1, the placeholder is hidden, and
 * the snapshot is moved and sized to the view's rect. For any other kind, the end only shows the
 * pager and clears the container's releasing flag.
 */
package app.preview

import android.view.View
import com.lxj.xpopup.util.a
import com.valmevik.camera.preview.PopPreViewView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/**
 * 负责在动画开始和结束时做一些额外的操作
 * */
class PreviewTransitionListener(
    private val view: PopPreViewView,
    private val kind: Int,
) : TransitionListenerAdapter() {

    override fun onTransitionStart(transition: Transition) {
        when (kind) {
            0 -> {
                view.handleTransitionStart()
            }
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        when (kind) {
            0 -> {
                // The pager, snapshot view, placeholder and rect must all be non-null when a
                // kind-0 transition ends, or !! throws.
                view.pager!!.scaleX = 1f
                view.pager!!.scaleY = 1f
                view.snapshotView!!.scaleX = 1f
                view.snapshotView!!.scaleY = 1f

                view.placeholderView!!.visibility = View.INVISIBLE

                view.snapshotView!!.translationX = view.rect!!.left.toFloat()
                view.snapshotView!!.translationY = view.rect!!.top.toFloat()

                a.w(view.snapshotView, view.rect!!.width(), view.rect!!.height())
            }
            else -> {
                view.pager!!.visibility = View.VISIBLE
                view.photoViewContainer?.setReleasing(false)
            }
        }
    }

}
