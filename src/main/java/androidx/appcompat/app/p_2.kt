package androidx.appcompat.app

import android.content.Context
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * App code the minifier left under appcompat's package: a Runnable picked by kind. Kind 1 is the
 * profile installer's delayed start (TaskRunnable kind 1 posts it 5-6 s after launch): the app's
 * ART profile is written on a one-thread background executor, off the main thread.
 */
class p_2(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                .execute { ProfileInstaller.writeProfile(context) }
        }
    }
}
