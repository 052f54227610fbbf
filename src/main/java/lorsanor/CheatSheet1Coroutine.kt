package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LorsaNorActivity.cheatSheet1Coroutine() {
    // Runs on the caller's dispatcher; only the view update below switches to Main.
    val result = LorsaNorActivity.delayResult(this, "cheatSheet2_eg1")
    // the text view is only touched on the main thread
    withContext(Dispatchers.Main) {
        setTextCoroutine(result)
    }
}
