/*
 * Fetches the useWithContext delay result on the caller's dispatcher, then switches to
 * Dispatchers.Main only to show it as a toast.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WithContextDemoCoroutine(private val activity: LorsaNorActivity) {
  suspend operator fun invoke() {
    val result: String = activity.normalDelayResult(logMessageHead = "useWithContext")
    withContext(Dispatchers.Main) { ToastCoroutine(activity = activity, message = result)() }
  }
}
