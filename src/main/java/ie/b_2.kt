package ie

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** The Play tasks API's OnCompleteListener under its shrunk name: l is onComplete. */
interface b_2 : OnCompleteListener<Any?> {
    fun l(task: j_2)

    override fun onComplete(task: Task<Any?>) = l(j_2(task))
}
