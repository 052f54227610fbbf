/*
 * Returns the activity's delayStringResult for the tag cheatSheet1, suspending until it finishes.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

internal class CheatSheetAltCoroutine(private val activity: LorsaNorActivity) {
  suspend operator fun invoke(): String = activity.delayStringResult("cheatSheet1")
}
