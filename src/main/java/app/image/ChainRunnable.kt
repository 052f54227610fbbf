package app.image

/** Runs a [TaskChain]'s current step on the chain's handler: kind 0 the first step, 1 each next one. */
class ChainRunnable(private val taskChain: TaskChain, val kind: Int) : Runnable {
    override fun run() {
        taskChain.executeNext()
    }
}
