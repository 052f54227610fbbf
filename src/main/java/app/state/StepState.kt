package app.state

/**
 * A job made of steps. [finish] ends one step and [remaining] counts those still to come;
 * [complete] is set once the job has been marked complete. DONE stands for a job with nothing left.
 */
open class StepState(var remaining: Int) {
    var complete: Boolean = false

    fun finish() {
        if (remaining > 0) {
            remaining--
        }
    }

    companion object {
        @JvmField
        val DONE: StepState = StepState(0).also { it.complete = true }
    }
}
