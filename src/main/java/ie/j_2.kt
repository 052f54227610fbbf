package ie

import com.google.android.gms.tasks.Task

/** A finished Play task as its completion listener reads it: e = isSuccessful, d = result, c = exception. */
class j_2(private val task: Task<*>) {
    fun e(): Boolean = task.isSuccessful

    fun d(): Any? = task.result

    fun c(): Exception? = task.exception
}
