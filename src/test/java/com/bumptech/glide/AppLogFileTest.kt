package com.bumptech.glide

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A line logged the way the call sites do, after the app's own start, reaches the log file that feedback zips. */
@RunWith(RobolectricTestRunner::class)
class AppLogFileTest {

    @Test
    fun loggedLineLandsInFilesDirLog() {
        val app = RuntimeEnvironment.getApplication() // BaseApp.onCreate has started the file logger

        c_2.b()
        c_2.a_4.C(4, "AppLogFileTest - hello file log")
        c_2.a_4.C(2, "AppLogFileTest - verbose too")

        val files = File(app.filesDir, "log").listFiles().orEmpty()
        val text = files.joinToString("\n") { it.readText() }
        assertTrue(text, text.contains("I/ AppLogFileTest - hello file log"))
        assertTrue(text, text.contains("V/ AppLogFileTest - verbose too"))
    }
}
