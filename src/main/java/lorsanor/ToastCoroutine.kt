/*
 * Shows the message as a short toast. Callers must be on the main thread, as
 * WithContextDemoCoroutine is.
 */
package lorsanor

import android.widget.Toast
import com.brabemex.lib_base.demo.LorsaNorActivity

internal class ToastCoroutine(private val activity: LorsaNorActivity, private val message: String) {
  suspend operator fun invoke() {
    Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT).show()
  }
}
