/*
 * Starts WithContextDemoCoroutine on Dispatchers.IO in the activity's lifecycleScope, so the work
 * is cancelled with the activity; invoke returns the Job without waiting.
 */
package lorsanor

import androidx.lifecycle.lifecycleScope
import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LaunchDemoCoroutine(private val activity: LorsaNorActivity) {
  operator fun invoke() = activity.lifecycleScope.launch(Dispatchers.IO) {
    WithContextDemoCoroutine(activity = activity)()
  }
}
