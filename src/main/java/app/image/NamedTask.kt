package app.image

/**
 * One step of a [TaskChain]; [kind] names it in the chain's log. [process] does the step's work
 * and invokes the [TaskStep] it is given once done, so that the chain goes on.
 */
abstract class NamedTask(val kind: String) {
    abstract fun process(step: TaskStep)
}
