package coroutines

/** The coroutine's Job, and (as an expression) its context key Job.Key. */
typealias JobHandleKey = kotlinx.coroutines.Job

/** A running Job, as read back from a coroutine context. */
typealias JobHandleImpl = kotlinx.coroutines.Job
