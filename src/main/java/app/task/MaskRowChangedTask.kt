package app.task

import app.photoedit.ui.EditOption
import app.photoedit.ui.MaskConfigAdapter

/**
 * The mask settings list's posted row refresh (MaskConfigAdapter.postItemChanged, under the name it
 * creates it by): the row at [position] is rebound with [item] as the change payload, after the
 * current layout pass instead of inside the seekbar's own callback.
 */
fun ScrollToPositionTask(position: Int, adapter: MaskConfigAdapter, item: EditOption): Runnable =
    Runnable { adapter.notifyItemChanged(position, item) }
