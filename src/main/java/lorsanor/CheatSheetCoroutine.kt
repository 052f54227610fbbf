/*
 * Returns the activity's normalDelayResult under the log head cheatSheet1, suspending until it
 * finishes.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

internal class CheatSheetCoroutine(private val activity: LorsaNorActivity) {
  suspend operator fun invoke(): String = activity.normalDelayResult(logMessageHead = "cheatSheet1")
}
