package lorsanor

import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.brabemex.lib_base.demo.LorsaNorActivity
import com.valmevik.lib_base.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The developer screen starts by intent, and one demo (cheatSheet1_eg1) runs and shows its time. */
@RunWith(RobolectricTestRunner::class)
class LorsaNorActivityTest {

    @Test
    fun demoButtonRunsAndShowsElapsedTime() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, LorsaNorActivity::class.java)
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val activity = Robolectric.buildActivity(LorsaNorActivity::class.java, intent).setup().get()
        val buttons = activity.findViewById<LinearLayout>(R.id.button_warp)
        val button = (0 until buttons.childCount).map { buttons.getChildAt(it) as Button }
            .first { it.text == "cheatSheet1_eg1" }

        // Two concurrent 4 s and 5 s tasks: the shown time is about the longer one, not the sum.
        button.performClick()

        val text = activity.findViewById<TextView>(R.id.text).text.toString()
        assertTrue(text, text.startsWith("耗时 "))
        val ms = text.removePrefix("耗时 ").toLong()
        assertTrue(text, ms in 5000..8999)
    }
}
