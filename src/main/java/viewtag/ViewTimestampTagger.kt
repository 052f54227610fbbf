package viewtag

/**
 * Which view tags a batch of views gets (TaskRunnable kind 2): [stampTagId] receives the current
 * System.nanoTime(), [clearTagId] is cleared; -1 skips either step.
 */
class ViewTimestampTagger(val stampTagId: Int = -1, val clearTagId: Int = -1)
