package app.task

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Scrolls a grid to a position once the view has laid out (posted to the view). Kind 7 is the
 * trash grid, which puts the position at the top.
 */
class ScrollToPositionTask(
    private val layoutManager: GridLayoutManager,
    private val position: Int,
    private val owner: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            7 -> layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }
}
