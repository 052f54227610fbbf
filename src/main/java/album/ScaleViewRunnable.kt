package album

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Posted to a page's scale view. Kind 4 follows a rotation of the viewer: the image goes back to
 * its fitted scale and centre for the new size.
 */
class ScaleViewRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            4 -> (target as SubsamplingScaleImageView).resetScaleAndCenter()
        }
    }
}
