package ext

/** "[name]" of the thread, for log lines. */
fun Thread.threadName(): String = "[$name]"
