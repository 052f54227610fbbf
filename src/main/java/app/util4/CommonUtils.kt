/*
 * Holds app-wide helpers: a main-thread handler, a shared executor slot, path string handling, dp
 * conversion, a cached external-storage check, opening links and prefix capitalizing. Some members
 * only pass through to AppUtil or Log, or expose the same object under a second name.
 */
package app.util4

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.brabemex.lib_base.base.BaseApp
import java.io.Closeable
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.regex.Matcher
import java.util.regex.Pattern

object CommonUtils {
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Volatile so that a pool set on one thread is seen by the others; it stays null until a
     * caller assigns it.
     */
    @Volatile
    var executor: ExecutorService? = null

    /**
     * Only Exception is swallowed; Errors still propagate, and a null argument does nothing.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }

    fun dpToPx(dp: Float): Int {
        val context = BaseApp.appContext
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (dp * density + 0.5f).toInt()
    }

    fun getFileName(fileName: String): String {
        var name: String = fileName
        if (name.isEmpty())
            return ""
        // A trailing slash marks a directory, so the last segment is taken without it: "a/b/"
        // searches back from index 2, finds the slash at 1 and returns "b".
        if (name[name.length - 1] == '/') {
            var before = name.lastIndexOf('/', name.length - 2)
            if (before > 0) {
                before++
                name = name.substring(before, name.length - 1)
            } else {
                name = name.substring(0, name.length - 1)
            }
        } else {
            // With no trailing slash, the text after the last slash is returned, so "dir/img.jpg"
            // gives "img.jpg".
            val before = name.lastIndexOf('/')
            if (before > 0)
                name = name.substring(before + 1)
        }
        return name
    }

    fun getParentPath(fileName: String): String {
        var start = fileName.lastIndexOf('/')
        // The result keeps the trailing slash: "a/b/c.jpg" gives "a/b/". A path with no slash, or
        // only a leading one, gives "".
        return if (start <= 0) {
            ""
        } else {
            start += 1
            fileName.substring(0, start)
        }
    }

    // check if our external storage is readable...
    var externalStorageState = -1
    val isExternalStorageReadable: Boolean
        get() {
            // The check runs once: -1 means unknown, then 1 for readable or 0 for not, and any
            // Throwable counts as unreadable.
            if (externalStorageState == -1) {
                externalStorageState =
                    try {
                        val storage = Environment.getExternalStorageDirectory()
                        if (storage != null && storage.canRead()) 1 else 0
                    } catch (ignored: Throwable) {
                        0
                    }
            }
            return externalStorageState == 1
        }

    /**
     * No flags or chooser are added; the given context starts the view intent itself.
     */
    fun openLink(context: Context, link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(link)
        intent.data = uri
        context.startActivity(intent)
    }

    // Upper-cases the first prefixLen characters of str
    fun capitalizePrefix(prefixLen: Int, str: String): String {
        // The prefix is quoted as a literal pattern, and the replacement is quoted too, so regex
        // characters in it are not interpreted. Since the string starts with the prefix,
        // replaceFirst changes the start: (3, "abc.d") gives "ABC.d".
        val search = Pattern.compile(Pattern.quote(str.substring(0, prefixLen)))
        val search1 = str.substring(0, prefixLen).uppercase(Locale.getDefault())
        return search.matcher(str).replaceFirst(Matcher.quoteReplacement(search1))
    }

    /** The main-thread handler, under the name Java callers use. */
    @JvmField
    val handler: Handler = mainHandler

    /** The shared cached pool kept in [executor], under the name some callers use. */
    var externalExecutor: ExecutorService?
        get() = executor
        set(value) {
            executor = value
        }

    fun getFileSize(filePath: String?): Long = AppUtil.getFileSize(filePath)

    fun formatFileSize(size: Long): String = AppUtil.formatFileSize(size)

    fun getStackTraceString(th: Throwable): String = android.util.Log.getStackTraceString(th)
}
